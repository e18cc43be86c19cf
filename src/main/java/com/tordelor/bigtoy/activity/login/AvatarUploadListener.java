/*
 * Finishes an avatar upload. If the storage response is OK, it builds the public URL from the
 * returned key, marks the profile as changed and shows a 100 dp thumbnail in the activity's thumb
 * button; otherwise it shows an error dialog. The progress layout is hidden in both cases.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

import org.json.JSONObject;

class AvatarUploadListener implements com.qiniu.android.storage.UpCompletionHandler {
    final AvatarUploadCallback callback;

    AvatarUploadListener(AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void complete(String fileName, com.qiniu.android.http.ResponseInfo result, JSONObject obj) {
        if (result.isOK()) {
            callback.activity.cachedPath = "http://cdn.example/" + fileName;
            callback.activity.isDirty = true;
            callback.activity.imageLoader.displayImage(MediaUtils.buildResizedUrl(callback.activity.cachedPath,
                    DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), 1), callback.activity.thumbButton,
                    ImageOptions.getDefaultOptions());

        } else {
            callback.activity.showDialog("上传失败");
        }
        callback.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
