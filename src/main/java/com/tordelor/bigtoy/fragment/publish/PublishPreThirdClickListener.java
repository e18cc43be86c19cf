/*
 * Forwards any click to openTopicChooserFromPreview on the captured PublishPreFragment_ and
 * ignores the clicked view.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreThirdClickListener implements View.OnClickListener {
    final PublishPreFragment_ fragment;

    PublishPreThirdClickListener(final PublishPreFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTopicChooserFromPreview();
    }
}
