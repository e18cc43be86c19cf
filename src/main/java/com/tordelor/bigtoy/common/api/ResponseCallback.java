/*
 * OkHttp callback for HttpUtil's async path: it pads fast replies up to minDelay, parses the body
 * into responseType with Gson, and routes the result to HttpUtil's failure, empty or success post,
 * each of which runs the listener on the main-thread handler. It runs on an OkHttp worker thread,
 * so the padding sleeps there.
 */
package com.tordelor.bigtoy.common.api;

import android.os.Handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tordelor.bigtoy.model2.ListData;
import com.tordelor.bigtoy.util.Logger;

import java.io.IOException;

final class ResponseCallback implements Callback {
    final long minDelay;
    final long startTime;
    final Handler handler;
    final ResultCallback listener;
    final int code;
    final String tag;
    final Class responseType;

    ResponseCallback(long minDelay, long startTime, Handler handler, ResultCallback listener, int code, String tag, Class responseType) {
        this.minDelay = minDelay;
        this.startTime = startTime;
        this.handler = handler;
        this.listener = listener;
        this.code = code;
        this.tag = tag;
        this.responseType = responseType;
    }

    public synchronized void onFailure(final Request request, final IOException e) {
        if (minDelay > 0) {
            // Example: minDelay 500 ms and a failure arriving after 120 ms sleeps 380 ms before
            // posting.
            long dur = System.currentTimeMillis() - startTime;
            if (dur < minDelay) {
                try {
                    Thread.sleep(minDelay - dur);
                } catch (Exception ee) {
                    // An interrupted sleep still posts the failure, just without the rest of the
                    // wait.
                    HttpUtil.postFailure(e, handler, listener, code, tag);
                    return;
                }
            }
        }
        HttpUtil.postFailure(e, handler, listener, code, tag);
    }

    public synchronized void onResponse(final Response response) {
        try {
            // A non-2xx status releases the body unread and reports failure with a null exception.
            if (!response.isSuccessful()) {
                response.body().close();
                HttpUtil.postFailure(null, handler, listener, code, tag);
            } else {
                if (minDelay > 0) {
                    long dur = System.currentTimeMillis() - startTime;
                    if (dur < minDelay) {
                        // An InterruptedException here falls to the catch below and becomes a
                        // failure.
                        Thread.sleep(minDelay - dur);
                    }
                }
                String json = response.body().string();
                Logger.logError("dwjhttp", "response "+tag+":"+json);
                // Gson returns null for an empty body, reported as failure; a ListData with no
                // items goes to postEmpty instead of postSuccess.
                @SuppressWarnings("unchecked")
                Object mResponse = new Gson().fromJson(json, responseType);
                if (mResponse == null) {
                    HttpUtil.postFailure(null, handler, listener, code, tag);
                }else if (mResponse instanceof ListData && ((ListData)mResponse).isEmpty()) {
                	HttpUtil.postEmpty(handler, listener, code, tag);
				}else {
                    HttpUtil.postSuccess(mResponse, handler, listener, code, tag);
                }
            }
        } catch (final Exception e) {
            // Covers body read errors, JSON syntax errors and interrupted sleeps alike.
            HttpUtil.postFailure(e, handler, listener, code, tag);
        }
    }
}
