// Stand-in for the Qiniu upload SDK (its jar hard-codes public IPs and DNS servers): the same form upload over OkHttp.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public final class UploadManager {
	private static final String UP_HOST = "http://upload.qiniu.com/";

	private final OkHttpClient client = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void put(String filePath, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
		put(new File(filePath), key, token, completionHandler, options);
	}

	/** Multipart POST of token, key and file (named after the key); the handler runs on the main thread. */
	public void put(File file, final String key, String token, final UpCompletionHandler completionHandler, UploadOptions options) {
		// Always one form upload, with options ignored, unlike the Qiniu SDK, which switches to
		// chunked, resumable upload for files over its size threshold.
		RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
				.addFormDataPart("token", token)
				.addFormDataPart("key", key)
				.addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		client.newCall(new Request.Builder().url(UP_HOST).post(body).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				deliver(key, new ResponseInfo(ResponseInfo.NetworkError, null, e.getMessage()), null, completionHandler);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String text = response.body().string();
				JSONObject json = null;
				String error = null;
				try {
					json = new JSONObject(text);
				} catch (JSONException e) {
					error = text;
				}
				if (response.code() != 200 && json != null) {
					error = json.optString("error", text);
				}
				deliver(key, new ResponseInfo(response.code(), response.header("X-Reqid"), error), json, completionHandler);
			}
		});
	}

	private void deliver(final String key, final ResponseInfo info, final JSONObject response, final UpCompletionHandler completionHandler) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				completionHandler.complete(key, info, response);
			}
		});
	}
}
