/*
 * Posted by requestWithDelay from a worker thread so onStart runs on the main thread; a null
 * listener is ignored.
 */
package com.tordelor.bigtoy.common.api;

final class StartRunnable implements Runnable {
    final ResultCallback listener;
    final int code;

    StartRunnable(ResultCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    public void run() {
        if (listener != null)
            listener.onStart(code);
    }
}
