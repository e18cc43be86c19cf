/*
 * Listener that shares to Weibo once the image finishes loading, passing the stored activity and
 * key along with the decoded bitmap. Nothing happens on start or cancellation, so cancelling skips
 * the share.
 */
package com.tordelor.bigtoy.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

final class DisplayImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final Activity activity;
    final String key;

    DisplayImageCallback(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ShareHelper.shareTextToWeibo(activity, key, bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        // Failure does not stop the share; the same call is made with a null bitmap.
        ShareHelper.shareTextToWeibo(activity, key, null);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
