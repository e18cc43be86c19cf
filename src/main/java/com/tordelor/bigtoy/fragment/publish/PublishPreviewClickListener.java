/*
 * Forwards any click to goBack on the captured PublishPreviewFragment_ and ignores which view was
 * clicked.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreviewClickListener implements View.OnClickListener {
    final PublishPreviewFragment_ fragment;

    PublishPreviewClickListener(final PublishPreviewFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
