/*
 * Declares the four hooks a request reports through, each carrying the caller's request code.
 */
package com.tordelor.bigtoy.common.api;

/**
 * 网络请求回调接口
 * @param <T> 响应数据类型
 */
public interface ResultCallback<T> {
	void onStart(int requestCode);

	void onSuccess(T data, int requestCode);

	void onFailure(Throwable error, int requestCode);

	void onFinish(int requestCode);
}
