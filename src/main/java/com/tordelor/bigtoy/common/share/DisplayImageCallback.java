package com.tordelor.bigtoy.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

final class DisplayImageCallback implements com.d.a.b.f.a_2 {
    final Activity activity;
    final String key;

    DisplayImageCallback(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        ShareHelper.shareTextToWeibo(activity, key, bitmap);
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b_2 reason) {
        ShareHelper.shareTextToWeibo(activity, key, null);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
