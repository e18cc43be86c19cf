/*
 * Main-thread task for an empty list result: it calls the listener's onFinish with the request
 * code, logs anything that call throws, and always logs the empty outcome under the request tag.
 */
package com.tordelor.bigtoy.common.api;

import com.tordelor.bigtoy.util.Logger;

final class EmptyRunnable implements Runnable {
	final ResultCallback listener;
	final int code;
	final String tag;

	EmptyRunnable(ResultCallback listener, int code, String tag) {
		this.listener = listener;
		this.code = code;
		this.tag = tag;
	}

	public void run() {
		if (listener != null) {
			try {
				listener.onFinish(code);
			} catch (final Exception e) {
				Logger.logError("dwjhttp", "response "+tag+":onFinish error "+e);
			}
		}
		Logger.logError("dwjhttp", "response "+tag+":onEmpty");
	}
}
