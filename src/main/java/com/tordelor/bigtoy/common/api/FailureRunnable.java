/*
 * Main-thread task that hands a failed request's exception and request code to the listener's
 * onFailure, then logs the failure under the request tag; the exception is null for HTTP error
 * statuses and null parse results.
 */
package com.tordelor.bigtoy.common.api;

import com.tordelor.bigtoy.util.Logger;

final class FailureRunnable implements Runnable {
    final ResultCallback listener;
    final Exception exception;
    final int code;
    final String tag;

    FailureRunnable(ResultCallback listener, Exception exception, int code, String tag) {
        this.listener = listener;
        this.exception = exception;
        this.code = code;
        this.tag = tag;
    }

    public void run() {
        if (listener != null) {
            // Catching here keeps an exception thrown by the handler from escaping into the main
            // looper, where an uncaught exception would end the app.
            try {
                listener.onFailure(exception, code);
            } catch (final Exception e) {
                Logger.logError("dwjhttp", "response "+tag+":onFailure handler threw " + e);
            }
        }
        Logger.logError("dwjhttp", "response "+tag+":onFailure");
    }
}
