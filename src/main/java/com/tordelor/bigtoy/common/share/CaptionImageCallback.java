/*
 * Image-load listener that calls ShareHelper.sendWeChatWebpage when the load ends, passing the
 * stored url, path, tag and index together with the result. Start and cancel callbacks do nothing,
 * so a cancelled load sends nothing.
 */
package com.tordelor.bigtoy.common.share;

import android.graphics.Bitmap;
import android.view.View;

final class CaptionImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final String url;
    final String path;
    final String tag;
    final int index;

    CaptionImageCallback(String url, String path, String tag, int index) {
        this.url = url;
        this.path = path;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ShareHelper.sendWeChatWebpage(url, path, bitmap, tag, index);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        // On failure the webpage is still sent, with null instead of a bitmap.
        ShareHelper.sendWeChatWebpage(url, path, null, tag, index);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
