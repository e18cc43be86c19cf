// Stand-in for the Qiniu upload SDK's response info (see UploadManager).
package com.qiniu.android.http;

public final class ResponseInfo {
	public static final int NetworkError = -1;

	public final int statusCode;
	public final String reqId;
	public final String error;

	public ResponseInfo(int statusCode, String reqId, String error) {
		this.statusCode = statusCode;
		this.reqId = reqId;
		this.error = error;
	}

	public boolean isOK() {
		return statusCode == 200 && error == null && reqId != null;
	}
}
