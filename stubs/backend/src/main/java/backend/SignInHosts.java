// Stand-in for the QQ and WeChat sign-in hosts graph.qq.com and api.weixin.qq.com: HTTPS on 127.0.0.1:443, reached through the
// hosts file, with the key in the key store that -Dsignin.keyStore names (stubs/prosody/start.sh makes it and trusts its certificate).
// A WeChat code gives a stable openid, an openid a stable profile; WeChat tokens are new and must come back with their openid.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Store.m;

public class SignInHosts {
	static HttpsServer server;
	static final Map<String, String> openIds = new ConcurrentHashMap<>();

	static void start(String keyStore) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		} catch (BindException e) {
			// Another run's stand-in holds the port; it answers the same, as answers come from the requests.
			System.out.println("sign-in hosts: port 443 is taken, the stand-in there answers");
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", SignInHosts::handle);
		server.start();
	}

	static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static void handle(HttpExchange x) throws IOException {
		Map<String, String> form = Backend.form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		form.putAll(Backend.form(x.getRequestURI().getRawQuery()));
		String openId = form.get("openid");
		Object r;
		switch (x.getRequestURI().getPath()) {
		case "/user/get_user_info":
			r = openId == null ? m("ret", 1001, "msg", "openid missing") : m("ret", 0, "msg", "", "nickname", "QQ" + openId.substring(0, 6),
					"gender", (openId.hashCode() & 1) == 0 ? "男" : "女", "province", "", "city", "", "figureurl_qq_2", "");
			break;
		case "/sns/oauth2/access_token":
			if (form.get("code") == null) {
				r = m("errcode", 40029, "errmsg", "invalid code");
				break;
			}
			openId = "o" + UUID.nameUUIDFromBytes((form.get("appid") + form.get("code")).getBytes(StandardCharsets.UTF_8))
					.toString().replace("-", "").substring(0, 27);
			String token = UUID.randomUUID().toString().replace("-", "");
			openIds.put(token, openId);
			r = m("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(), "openid", openId,
					"scope", "snsapi_userinfo");
			break;
		case "/sns/userinfo":
			r = openId == null || !openId.equals(openIds.get(form.get("access_token"))) ? m("errcode", 40003, "errmsg", "invalid openid")
					: m("openid", openId, "nickname", "微信" + openId.substring(1, 7), "sex", 1 + (openId.hashCode() & 1), "province", "",
							"city", "", "country", "CN", "headimgurl", "", "privilege", List.of(), "unionid", "u" + openId.substring(1));
			break;
		default:
			Backend.send(x, 404, "text/plain", "not served here".getBytes());
			return;
		}
		Backend.send(x, 200, "application/json; charset=utf-8", new Gson().toJson(r).getBytes(StandardCharsets.UTF_8));
	}
}
