/*
 * Takes the reply to a request for an upload token for a new avatar. On success it uploads the
 * image at imagePath under a new key with that token, and AvatarUploadListener handles the result.
 * On failure it shows an error dialog. onFailure and onFinish both hide the progress layout of the
 * EditProfileActivity passed in.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.TokenResponse;

import java.util.UUID;

class AvatarUploadCallback implements ResultCallback {
    final EditProfileActivity activity;
    final String imagePath;

    AvatarUploadCallback(EditProfileActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onStart(int index) {

    }

    @Override
    public void onSuccess(Object result, int index) {
        // A random UUID plus a fixed suffix gives each upload its own object key, so uploading
        // again never reuses an earlier key.
        String key = UUID.randomUUID().toString() + "image";
        TokenResponse response = (TokenResponse) result;
        com.qiniu.android.storage.UploadManager mUploadManager = new com.qiniu.android.storage.UploadManager();
        mUploadManager.put(imagePath, key, response.token, new AvatarUploadListener(this), null);
    }

    @Override
    public void onFailure(Throwable th, int index) {
        activity.showDialog("上传失败");
        activity.progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinish(int index) {
        activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
