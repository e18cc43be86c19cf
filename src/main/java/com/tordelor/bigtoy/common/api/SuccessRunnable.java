/*
 * Main-thread task that hands the parsed response and request code to the listener's onSuccess,
 * logs anything that handler throws rather than letting it reach the looper, then logs the success
 * under the request tag.
 */
package com.tordelor.bigtoy.common.api;

import com.tordelor.bigtoy.util.Logger;

final class SuccessRunnable implements Runnable {
    final ResultCallback listener;
    final Object result;
    final int code;
    final String tag;

    SuccessRunnable(ResultCallback listener, Object result, int code, String tag) {
        this.listener = listener;
        this.result = result;
        this.code = code;
        this.tag = tag;
    }

    public void run() {
        if (listener != null) {
            try {
                listener.onSuccess(result, code);
            } catch (final Exception e) {
                Logger.logError("dwjhttp", "response "+tag+":onSuccess threw " + e);
            }
        }
        Logger.logError("dwjhttp", "response "+tag+":onSuccess");
    }
}
