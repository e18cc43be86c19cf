// Stand-in for xUtils 2 HttpUtils (not served by any registry): the file download over OkHttp, callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class HttpUtils {
	private final OkHttpClient client = new OkHttpClient();

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(client, url, new File(target), autoResume, callBack);
		new Thread(handler, "xUtils download").start();
		return handler;
	}
}
