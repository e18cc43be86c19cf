package com.tordelor.bigtoy;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.content.request.RegisterOrLoginRequest;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.util.DensityUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.storage.UploadManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start command share: the backend stand-in on the port the JVM's proxy
 * setting names, the main looper run while the app's background threads answer, and the screen
 * printed as the visible views with their ids and texts.
 */
public final class AppHost {
	static final ProxySelector PROXIES = ProxySelector.getDefault();

	public static void startBackend() throws Exception {
		Backend.start(Integer.getInteger("backend.port", 18080), new File("target/backend-data"), true);
	}

	/** POSTs data to a path of the backend stand-in's API as HttpUtil does (form field data) and returns the answer. */
	public static JsonObject post(String path, String data) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://staging.example/client/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Publishes a feed of user in topic through the backend's v1/publish.json (main: the JSON array of its items); its id. */
	public static long publish(long userId, String topic, String main) throws IOException {
		return post("v1/publish.json", "{\"user_id\":" + userId + ",\"feed_tag\":[\"" + topic + "\"],\"main\":" + main + "}")
				.get("feed_id").getAsLong();
	}

	/** Another user, registered by name through the backend's API (not stored as the app's user); returns his id. */
	public static long newUser(String prefix) throws IOException {
		return post("v1/register_or_login.json", "{\"login\":1,\"nick\":\"" + prefix + System.nanoTime() + "\",\"pass\":\"p\"}")
				.get("userId").getAsLong();
	}

	/** user follows a user (type 0) or a topic (type 1) through the backend's v1/follow.json. */
	public static void follow(long userId, int type, long objId) throws IOException {
		post("v1/follow.json", "{\"user_id\":" + userId + ",\"obj_type\":" + type + ",\"obj_id\":" + objId + ",\"like\":true}");
	}

	/** Uploads a file as the app's uploader does (a token from v1/get_token.json, then the upload SDK); the URL it is served at. */
	public static String upload(long userId, File file) throws Exception {
		String token = post("v1/get_token.json", "{\"user_id\":" + userId + "}").get("token").getAsString();
		boolean[] done = new boolean[1];
		new UploadManager().put(file, file.getName(), token, (key, info, response) -> done[0] = true, null);
		await(() -> done[0]);
		return "http://cdn.example/" + file.getName();
	}

	/** The device is on Wi-Fi, and says so the way Android does: a connectivity broadcast. */
	public static void online() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(manager).setActiveNetworkInfo(wifi);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** No user is stored or held, and "just look" is off (PrefsUtils keeps one preferences object for the whole JVM). */
	public static void signedOut() {
		ToysApplication.userInfo = null;
		AppPrefs.setUserInfo(null);
		AppPrefs.setJustLook(false);
	}

	/** The hosts are out of reach (true), as with no network: new connections are refused; false brings them back. */
	public static void unreachable(boolean off) {
		com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
		System.setProperty("http.proxyPort", off ? "1" : String.valueOf(Integer.getInteger("backend.port", 18080)));
		// Another selector makes OkHttp reuse no connection, not even one busy while the pool was emptied.
		ProxySelector.setDefault(off ? new ProxySelector() {
			public java.util.List<java.net.Proxy> select(java.net.URI uri) {
				return PROXIES.select(uri);
			}

			public void connectFailed(java.net.URI uri, java.net.SocketAddress address, IOException e) {
			}
		} : PROXIES);
	}

	/** The message of the dialog DialogHelper showed last. */
	public static String dialogText() {
		return ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tordelor.bigtoy.R.id.dialog_content_tv))
				.getText().toString();
	}

	/** DialogHelper forgets the dialog an earlier test left open (static; its window is gone, so cancelling it would throw). */
	public static void forgetDialogs() {
		ReflectionHelpers.setStaticField(com.tordelor.bigtoy.util.DialogHelper.class, "currentDialog", null);
		ReflectionHelpers.setStaticField(com.tordelor.bigtoy.util.DialogHelper.class, "currentContext", null);
	}

	/** Binding creates the service, as Android does: bindService then hands over the binder of a created one. */
	public static void serve(Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		Service service = Robolectric.buildService(type).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type),
				service.onBind(new Intent(app, type)));
	}

	/** Runs the main looper until the app's XMPP connection (XmppTask) is logged in as user. */
	public static void awaitXmpp(UserInfo user) throws InterruptedException {
		await(() -> {
			org.jivesoftware.smack.tcp.XMPPTCPConnection c = com.tordelor.bigtoy.common.connection.XmppTask.connection;
			return c != null && c.isAuthenticated() && String.valueOf(c.getUser()).startsWith(user.mUserId + "@");
		});
	}

	/** Closes the app's XMPP connection with its own logout task, once the XMPP tasks queued before it (StatsBus) have run. */
	private static void xmppLoggedOut() throws InterruptedException {
		boolean[] done = new boolean[1];
		com.tordelor.bigtoy.common.connection.StatsBus.getInstance().ensureExecutor();
		com.tordelor.bigtoy.common.connection.StatsBus.getInstance().submit(com.tordelor.bigtoy.common.connection.XmppTask.createLogoutTask());
		com.tordelor.bigtoy.common.connection.StatsBus.getInstance().submit(new com.tordelor.bigtoy.common.connection.XmppTask() {
			public void run() {
				done[0] = true;
			}
		});
		await(() -> done[0]);
	}

	/** The host's media player: every video view in the tree gets prepared, as a device would. */
	public static void playVideos(View view) throws Exception {
		if (view instanceof VideoView) {
			MediaPlayer.OnPreparedListener listener = shadowOf((VideoView) view).getOnPreparedListener();
			if (listener != null) {
				Uri uri = Uri.parse(shadowOf((VideoView) view).getVideoURIString());
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(view.getContext(), uri),
						new ShadowMediaPlayer.MediaInfo(1000, 0));
				MediaPlayer player = new MediaPlayer();
				player.setDataSource(view.getContext(), uri);
				player.prepare();
				listener.onPrepared(player);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				playVideos(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * A user logged in by name as UserNameLoginActivity does it: the backend creates him, the app stores him for 30 days;
	 * as after a fresh start the app holds no XMPP connection (an earlier test's may reconnect on a network change).
	 */
	public static UserInfo login(String nick) throws Exception {
		RegisterOrLoginRequest request = new RegisterOrLoginRequest();
		request.login = 1;
		request.nick = nick;
		request.pass = DensityUtil.encrypt("secret");
		LoginResponse[] answer = new LoginResponse[1];
		RemoteApi.registerOrLogin(new ResultCallback<LoginResponse>() {
			public void onStart(int code) {
			}

			public void onSuccess(LoginResponse data, int code) {
				answer[0] = data;
			}

			public void onFailure(Throwable error, int code) {
			}

			public void onFinish(int code) {
			}
		}, request);
		await(() -> answer[0] != null);
		UserInfo user = new UserInfo();
		user.mUserId = answer[0].userId;
		user.mValid = 1;
		user.mNickName = answer[0].nick;
		user.mToken = "mockupToken";
		user.mExpires = new Date(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
		AppPrefs.setUserInfo(user);
		ToysApplication.userInfo = user;
		xmppLoggedOut();
		return user;
	}

	/** What call() returns when the callback heard onFinish: an empty list, the end of paging. */
	public static final Object EMPTY = "onFinish";

	/** Runs one RemoteApi call and the main looper until the app's callback hears the answer (the parsed response, or EMPTY). */
	@SuppressWarnings("unchecked")
	public static <T> T call(Consumer<ResultCallback> request) throws InterruptedException {
		Object[] answer = new Object[1];
		request.accept(new ResultCallback<Object>() {
			public void onStart(int code) {
			}

			public void onSuccess(Object data, int code) {
				answer[0] = data;
			}

			public void onFailure(Throwable error, int code) {
				answer[0] = new AssertionError("onFailure", error);
			}

			public void onFinish(int code) {
				answer[0] = EMPTY;
			}
		});
		await(() -> answer[0] != null);
		if (answer[0] instanceof AssertionError)
			throw (AssertionError) answer[0];
		return (T) answer[0];
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** The first visible TextView under root showing exactly text, or null. */
	public static TextView find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for a row showing text under root, then clicks it in the list that holds it. */
	public static void clickRow(View root, String text) throws Exception {
		await(() -> find(root, text) != null);
		View row = find(root, text);
		while (!(row.getParent() instanceof android.widget.ListView)) {
			row = (View) row.getParent();
		}
		android.widget.ListView list = (android.widget.ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	public static String screen(View root) {
		StringBuilder out = new StringBuilder();
		print(root, 0, out);
		return out.toString();
	}

	private static void print(View view, int depth, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty()) {
			out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), depth + 1, out);
			}
		}
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return Integer.toHexString(view.getId());
		}
	}
}
