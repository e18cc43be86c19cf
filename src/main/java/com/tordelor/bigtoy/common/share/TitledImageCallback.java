package com.tordelor.bigtoy.common.share;

import android.graphics.Bitmap;
import android.view.View;

final class TitledImageCallback implements com.d.a.b.f.a_2 {
    final String url;
    final String path;
    final String tag;
    final int index;

    TitledImageCallback(String url, String path, String tag, int index) {
        this.url = url;
        this.path = path;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        ShareHelper.sendWeChatWebpage(url, path, bitmap, tag, index);
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b_2 reason) {
        ShareHelper.sendWeChatWebpage(url, path, null, tag, index);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
