package com.tordelor.bigtoy.common.share;

import android.os.Bundle;

import com.tordelor.bigtoy.ToysApplication;

final class WeiboAuthListener implements com.sina.weibo.sdk.a.c_2 {
    @Override
    public void a() {

    }

    @Override
    public void a(Bundle bundle) {
        com.sina.weibo.sdk.a.b_2 accessToken = com.sina.weibo.sdk.a.b_2.a(bundle);
        WeiboSessionStore.saveSession(ToysApplication.instance, accessToken);
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c_2 exception) {

    }
}
