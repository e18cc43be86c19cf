/*
 * Sends requests to the configured server through one shared OkHttp client and delivers outcomes
 * to a ResultCallback on the main thread. The async path is requestWithDelay: onStart runs on the
 * main thread, buildRequest turns params into a GET or a form POST, and enqueue2 hands the call to
 * ResponseCallback. ResponseCallback then calls postFailure, postEmpty or postSuccess, which wrap
 * the outcome in a runnable posted to a main-looper Handler. requestSync bypasses the callbacks
 * and returns the parsed object.
 */
package com.tordelor.bigtoy.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.ServerConfig;

import java.io.IOException;
import java.util.Map;

public class HttpUtil {
	/**
	 * Used by both the sync and async paths, so every request goes through one client and its
	 * dispatcher.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	
	public static String toJson2(Object obj) {
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(obj);
	}
	
	private static Request buildRequest(String url, Object params) {
		Request request = null;
		// Without params the builder's default GET is sent; with params the JSON goes in a form
		// field named data, beside ttid, time and salt taken from DensityUtil.
		if (params == null){
			request = new Request.Builder().url(ServerConfig.getClientUrl() + url)
					.build();
		} else {
			String param = toJson2(params);
			Map<String, String> authInfo = DensityUtil.getAuthParams();
			String ttid = DensityUtil.getTtid();
			Logger.logError("dwjhttp", "requet " + url + "---"+ param + "\t\tttid:"+ttid+" time:"
			+authInfo.get("time")+" salt:"+authInfo.get("salt"));
			 RequestBody body = new FormEncodingBuilder()
		     .add("data", param)
		     .add("ttid", ttid)
		     .add("time", authInfo.get("time"))
		     .add("salt", authInfo.get("salt"))
		     .build();
			request = new Request.Builder().url(ServerConfig.getClientUrl() + url)
					.post(body).build();
		}
		return request;
	}

	/**
	 * Blocks the calling thread until the whole body is read, so on Android it has to run off the
	 * main thread; an empty body gives null from Gson, which is returned as is.
	 */
	public static <T> T requestSync(String url, Object params, Class<T> clazz) throws IOException  {
        Request request = buildRequest(url, params);
        Call call = client.newCall(request);
        String response = call.execute().body().string();
        Gson gson = new Gson();
        return gson.fromJson(response, clazz);
	}
	
	public static void request(String url, Object params, ResultCallback listener,
			Class<?> clazz) {
		requestWithCode(url, params, listener, clazz, 0);
	}
	
	public static void requestWithCode(String url, Object params, ResultCallback listener,
			Class<?> clazz, int code) {
		requestWithDelay(url, params, listener, clazz, code, 0);
	}

    public static void requestWithDelay(String url, Object params, ResultCallback listener,
                                        Class<?> clazz, int code, long minDelay) {
        // onStart has to run on the main thread like the other callbacks; posting it before the
        // call is enqueued puts it ahead of any result later posted to a main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (listener != null) {
				listener.onStart(code);
			}
        } else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new StartRunnable(listener, code));
		}
        Request request = buildRequest(url, params);
        enqueue2(request, listener, clazz, code, minDelay, url);
    }

	private static <T> void enqueue2(Request request
			, final ResultCallback listener, final Class<T> clazz, final int code, final long minDelay
			, final String tag) {
		// Taken before enqueueing so ResponseCallback can compare the elapsed time with minDelay.
		final long startTime = System.currentTimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper());
		Call call = client.newCall(request);
		call.enqueue(new ResponseCallback(minDelay, startTime, handler, listener, code, tag, clazz));
	}
	
	public static void postFailure(final Exception e, Handler handler,
			final ResultCallback listener, final int code, final String tag) {
		// With a null listener nothing is posted; postEmpty and postSuccess below skip the same
		// way.
		if (listener != null) {
			FailureRunnable runnable = new FailureRunnable(listener, e, code, tag);
			handler.post(runnable);
		}
	}

	public static void postEmpty(Handler handler, final ResultCallback listener,
								final int code, final String tag) {
		if (listener != null) {
			EmptyRunnable runnable = new EmptyRunnable(listener, code, tag);
			handler.post(runnable);
		}
	}

	public static <T> void postSuccess(final T result, Handler handler,
			final ResultCallback listener, final int code, final String tag) {
		if (listener != null) {
			SuccessRunnable runnable = new SuccessRunnable(listener, result, code, tag);
			handler.post(runnable);
		}
	}
}
