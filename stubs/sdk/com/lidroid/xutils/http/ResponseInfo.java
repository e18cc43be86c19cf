// Stand-in for xUtils 2 ResponseInfo: the result of a download.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;
	public final long contentLength;

	ResponseInfo(T result, long contentLength) {
		this.result = result;
		this.contentLength = contentLength;
	}
}
