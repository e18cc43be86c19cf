// Stand-in for the app's backend: one HTTP server routing by Host and path to the API, the upload host and the file hosts.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Backend {
	public static final String DOMAIN = "staging.example";
	static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
	static HttpServer server;
	static ExecutorService executor;
	static Api api;
	static File files;

	/**
	 * Starts the server on 127.0.0.1:port (once; later calls keep the running one); with xmpp, accounts and pushes go to prosody on 127.0.0.1:5222;
	 * with the key store that -Dsignin.keyStore names (made by stubs/prosody/start.sh), the QQ and WeChat sign-in hosts start too (SignInHosts).
	 */
	public static synchronized void start(int port, File dataDir, boolean xmpp) throws Exception {
		if (server != null)
			return;
		Pusher pusher = xmpp ? new XmppPusher(DOMAIN, "127.0.0.1", 5222, "YOUR_PASSWORD_SUFFIX") : new Pusher() {
		};
		JsonObject seed = JsonParser.parseReader(new InputStreamReader(
				Backend.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		api = new Api(pusher, seed);
		files = new File(dataDir, "files");
		files.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", Backend::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		String keyStore = System.getProperty("signin.keyStore");
		if (keyStore != null && new File(keyStore).isFile())
			SignInHosts.start(keyStore);
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			api.pusher.close();
			SignInHosts.stop();
			server = null;
		}
	}

	/** The last SMS code sent to mobile (as the app typed the number), or null. */
	public static String lastCode(String mobile) {
		synchronized (api) {
			return api.codes.get(mobile);
		}
	}

	/** The data of the last request on path (e.g. "v1/feeds.json"), or null. */
	public static JsonElement lastRequest(String path) {
		synchronized (api) {
			for (int i = api.requests.size() - 1; i >= 0; i--)
				if (api.requests.get(i)[0].equals(path))
					return JsonParser.parseString(api.requests.get(i)[1]);
			return null;
		}
	}

	/** Pushes handed to XMPP so far, each "chat <userId> <json>" or "groupchat <tagId> <json>". */
	public static List<String> pushes() {
		synchronized (api) {
			return List.copyOf(api.pushes);
		}
	}

	/** Offers version (with text) in v1/version.json, its apk served at http://cdn.example/<name>; a null version offers none. */
	public static void offerVersion(String version, String text, String name, byte[] apk) throws IOException {
		if (apk != null)
			Files.write(file(name).toPath(), apk);
		JsonObject v = new JsonObject();
		v.addProperty("version", version);
		v.addProperty("text", text);
		v.addProperty("download", "http://cdn.example/" + name);
		synchronized (api) {
			api.version = version == null ? null : v;
		}
	}

	static void handle(HttpExchange x) throws IOException {
		try {
			String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = x.getRequestURI().getPath();
			byte[] body = x.getRequestBody().readAllBytes();
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), page;
			if (path.startsWith("/client/")) {
				Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
				form.putAll(form(x.getRequestURI().getRawQuery()));
				String rel = path.substring(8);
				Object r;
				if ("GET".equals(x.getRequestMethod())) {
					r = rel.equals("v1/version.json") ? api.version(form.get("ttid")) : null;
				} else {
					String data = form.get("data");
					System.out.println("POST " + rel + " data=" + data + " ttid=" + form.get("ttid") + " time="
							+ form.get("time") + " salt=" + form.get("salt"));
					r = api.call(rel, data == null ? JsonNull.INSTANCE : JsonParser.parseString(data));
				}
				if (r == null)
					send(x, 404, "text/plain", "no such path".getBytes());
				else
					send(x, 200, "application/json; charset=utf-8", new Gson().toJson(r).getBytes(StandardCharsets.UTF_8));
			} else if ("POST".equals(x.getRequestMethod()) && type.startsWith("multipart/form-data")) {
				upload(x, multipart(type, body));
			} else if ("GET".equals(x.getRequestMethod()) && (host.equals("cdn.example") || host.equals("media.example"))) {
				File f = file(URLDecoder.decode(path.substring(1).replaceFirst("^media/", ""), StandardCharsets.UTF_8));
				if (!f.isFile() && !f.getName().startsWith("seed-")) {
					send(x, 404, "text/plain", "no such file".getBytes());
					return;
				}
				byte[] bytes = f.isFile() ? Files.readAllBytes(f.toPath()) : picture(f.getName());
				String ct = URLConnection.guessContentTypeFromName(f.getName());
				if (ct == null)
					ct = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(bytes));
				send(x, 200, ct == null ? "application/octet-stream" : ct, bytes);
			} else if ("GET".equals(x.getRequestMethod()) && path.startsWith("/web/")
					&& (page = api.page(path.substring(1), form(x.getRequestURI().getRawQuery()).get("data"))) != null) {
				send(x, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else {
				send(x, 404, "text/plain", "not served here".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	static void upload(HttpExchange x, Map<String, byte[]> parts) throws Exception {
		String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
		byte[] data = parts.get("file");
		if (data == null || !api.hasToken(token)) {
			send(x, 401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes());
			return;
		}
		String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
		String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
		Files.write(file(key).toPath(), data);
		System.out.println("upload " + key + " (" + data.length + " bytes)");
		x.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
		JsonObject r = new JsonObject();
		r.addProperty("key", key);
		r.addProperty("hash", hash);
		send(x, 200, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A seed picture (seed-*.png or .jpg): plain, of one colour that its name picks. */
	static byte[] picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), name.hashCode() & 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
		return out.toByteArray();
	}

	static File file(String key) {
		return new File(files, URLEncoder.encode(key, StandardCharsets.UTF_8));
	}

	static Map<String, String> form(String s) {
		Map<String, String> map = new HashMap<>();
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				map.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return map;
	}

	static Map<String, byte[]> multipart(String type, byte[] b) {
		byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
		Map<String, byte[]> parts = new HashMap<>();
		int i = indexOf(b, sep, 0);
		while (i >= 0 && i + sep.length + 1 < b.length && b[i + sep.length] != '-') {
			int head = indexOf(b, "\r\n\r\n".getBytes(), i);
			int next = head < 0 ? -1 : indexOf(b, sep, head + 4);
			if (next < 0)
				break;
			Matcher m = PART_NAME.matcher(new String(b, i, head - i, StandardCharsets.UTF_8));
			if (m.find())
				parts.put(m.group(1), Arrays.copyOfRange(b, head + 4, next - 2));
			i = next;
		}
		return parts;
	}

	static int indexOf(byte[] b, byte[] p, int from) {
		outer:
		for (int i = from; i <= b.length - p.length; i++) {
			for (int j = 0; j < p.length; j++)
				if (b[i + j] != p[j])
					continue outer;
			return i;
		}
		return -1;
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}
}
