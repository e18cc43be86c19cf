/*
 * Forwards any click to openTopicChooser on the captured PublishPreFragment_ and ignores which
 * view was clicked.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreSecondClickListener implements View.OnClickListener {
    final PublishPreFragment_ fragment;

    PublishPreSecondClickListener(final PublishPreFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTopicChooser();
    }
}
