/*
 * Weibo SDK authorization callback that saves the access token on success and ignores cancellation
 * and errors.
 */
package com.tordelor.bigtoy.common.share;

import android.os.Bundle;

import com.tordelor.bigtoy.ToysApplication;

final class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Bundle bundle) {
        // The token is parsed from the result bundle and saved with the application-wide instance
        // held in ToysApplication.
        com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
        WeiboSessionStore.saveSession(ToysApplication.instance, accessToken);
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {

    }
}
