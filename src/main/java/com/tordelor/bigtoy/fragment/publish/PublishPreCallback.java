/*
 * Handles grid events from the publish screen: a delete request opens a confirmation dialog, and
 * an edit-mode change switches the fragment's preview mode.
 */
package com.tordelor.bigtoy.fragment.publish;

import com.tordelor.bigtoy.adapter.GridEventListener;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

class PublishPreCallback implements GridEventListener {
    final PublishPreFragment fragment;

    PublishPreCallback(final PublishPreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemDelete(int position) {
        DialogConfig dialogConfig = new DialogConfig("提示", null, null,
                "确定删除这张图片吗？");
        // The dialog gets the position and a DeletePhotoClickListener wired to this callback. The
        // item is removed only when that listener fires.
        DialogHelper.showCenterDialog(fragment.getActivity(), dialogConfig,
                position, new DeletePhotoClickListener(this)).show();
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        fragment.setPreviewMode(isEditMode);
    }
}
