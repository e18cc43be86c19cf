package com.tordelor.bigtoy.common.share;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tordelor.bigtoy.ToysApplication;

/**
 * Auth listener of a Weibo share: when the share had to authorize first, the new token is saved
 * for the next share.
 */
final class WeiboShareListener implements WeiboAuthListener {
    @Override
    public void onComplete(Bundle bundle) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        WeiboSessionStore.saveSession(ToysApplication.instance, accessToken);
    }

    @Override
    public void onWeiboException(WeiboException e) {

    }

    @Override
    public void onCancel() {

    }
}
