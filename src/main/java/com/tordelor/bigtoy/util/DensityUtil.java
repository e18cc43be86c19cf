package com.tordelor.bigtoy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.TraceRequest;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Static helpers: dp to px, toasts, build settings from config.properties, request auth fields,
 * hashes, file types and apk install.
 */
public final class DensityUtil {

	private static Map<String, String> config;

	public static int dpToPx(float dp) {
		return Math.round(dp * ToysApplication.instance.getResources().getDisplayMetrics().density);
	}

	public static int dp(float dp) {
		return dpToPx(dp);
	}

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}

	public static int dipToPx(float dp) {
		return dpToPx(dp);
	}

	public static int dp2px(float dp) {
		return dpToPx(dp);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Read once from the classpath file config.properties (is_debug, is_release, channel_name);
	 * a missing file gives an empty map.
	 */
	public static synchronized Map<String, String> getConfig() {
		if (config == null) {
			config = new HashMap<String, String>();
			Properties props = new Properties();
			try {
				InputStream in = DensityUtil.class.getClassLoader().getResourceAsStream("config.properties");
				if (in != null) {
					props.load(in);
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (String key : props.stringPropertyNames()) {
				config.put(key, props.getProperty(key));
			}
		}
		return config;
	}

	public static Map<String, String> getChannelInfo() {
		return getConfig();
	}

	public static Map<String, String> getAuthParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", String.valueOf(System.currentTimeMillis()));
		params.put("salt", newUuid());
		return params;
	}

	// Example: "official@android_1.0".
	public static String getTtid() {
		return getChannelInfo().get("channel_name") + "@android_" + getVersionName();
	}

	public static String newUuid() {
		return UUID.randomUUID().toString();
	}

	// MD5 as 32 lowercase hex digits.
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// The password never leaves the device in plain text; the server stores the hash as sent.
	public static String encrypt(String text) {
		return hash(text);
	}

	// Same "yyyy/MM/dd HH:mm" form as the server's times; 0 gives the epoch.
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time));
	}

	public static boolean isVideoFile(String name) {
		String n = name.toLowerCase(Locale.US);
		return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov");
	}

	public static boolean isImageFile(String name) {
		String n = name.toLowerCase(Locale.US);
		return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
				|| n.endsWith(".bmp");
	}

	public static boolean isEmpty(EditText editText) {
		return editText.getText().toString().trim().length() == 0;
	}

	public static String getVersionName() {
		try {
			return ToysApplication.instance.getPackageManager()
					.getPackageInfo(ToysApplication.instance.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The ttid query value of the update check (RemoteApi.version appends it to
	 * "v1/version.json?ttid="), URL-encoded.
	 */
	public static String getVersionUrl() {
		return Uri.encode(getTtid());
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// Null when the file is not a readable apk.
	public static PackageInfo getApkPackageInfo(Context context, String apkPath) {
		return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
	}

	public static void setState(int state) {
		PrefsUtils.putIntPref("login_state", state);
	}

	/**
	 * Reports that the app has been in use for the given minutes (v1/trace.json, a = minutes,
	 * idfa = the device's Android id).
	 */
	public static void handleDelayedTask(int minutes) {
		TraceRequest request = new TraceRequest();
		request.idfa = Settings.Secure.getString(ToysApplication.instance.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		request.a = minutes;
		RemoteApi.trace(null, request);
	}
}
