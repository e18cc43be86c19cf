/*
 * Forwards any click to onPublish on the PublishPreviewFragment_ captured at construction and
 * ignores which view was clicked.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreviewSecondClickListener implements View.OnClickListener {
    final PublishPreviewFragment_ fragment;

    PublishPreviewSecondClickListener(final PublishPreviewFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        /**
         * 发布
         */
        fragment.onPublish();
    }
}
