/*
 * Result callback for comment actions started from TagAdapter2. All four callbacks are empty, so
 * the request's outcome is ignored and neither the list nor the UI changes.
 */
package com.tordelor.bigtoy.adapter;

import com.tordelor.bigtoy.common.api.ResultCallback;

class CommentActionCallback implements ResultCallback {
    final TagAdapter2 adapter;

    CommentActionCallback(TagAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart(int type) {

    }

    @Override
    public void onSuccess(Object data, int type) {

    }

    @Override
    public void onFailure(Throwable th, int type) {

    }

    @Override
    public void onFinish(int type) {
    }
}
