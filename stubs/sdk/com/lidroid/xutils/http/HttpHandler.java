// Stand-in for xUtils 2 HttpHandler: runs one download and reports to its callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpHandler<T> implements Runnable {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final OkHttpClient client;
	private final String url;
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;
	private volatile Call call;

	public HttpHandler(OkHttpClient client, String url, File target, boolean autoResume, RequestCallBack<T> callBack) {
		this.client = client;
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.callBack = callBack;
	}

	public void cancel() {
		cancelled = true;
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		long done = autoResume && target.exists() ? target.length() : 0;
		Request.Builder request = new Request.Builder().url(url);
		if (done > 0) {
			request.header("Range", "bytes=" + done + "-");
		}
		try {
			call = client.newCall(request.build());
			Response response = call.execute();
			if (response.code() >= 300) {
				// The status code goes only into the message, while xUtils 2 also keeps it as the
				// exception's code.
				throw new HttpException(response.code() + " " + response.message());
			}
			if (response.code() != 206) {
				done = 0;
			}
			final long length = response.body().contentLength();
			final long total = done + length;
			OutputStream out = new FileOutputStream(target, done > 0);
			InputStream in = response.body().byteStream();
			try {
				byte[] buffer = new byte[8192];
				long lastReport = 0;
				int n;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 1000) {
						lastReport = now;
						final long current = done;
						post(new Runnable() {
							@Override
							public void run() {
								callBack.onLoading(total, current, false);
							}
						});
					}
				}
			} finally {
				in.close();
				out.close();
			}
			// A cancelled download ends with no callback at all, unlike xUtils 2, which reports a
			// cancel through the callback's onCancelled.
			if (cancelled) {
				return;
			}
			final ResponseInfo<T> info = new ResponseInfo<T>((T) target, length);
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(total, total, false);
					callBack.onSuccess(info);
				}
			});
		} catch (final HttpException e) {
			fail(e);
		} catch (final IOException e) {
			if (!cancelled) {
				fail(new HttpException(e));
			}
		}
	}

	private void fail(final HttpException e) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	private void post(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
