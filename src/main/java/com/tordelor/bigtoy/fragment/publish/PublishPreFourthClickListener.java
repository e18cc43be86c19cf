/*
 * Forwards any click to publish_pre_preivew_btn on the PublishPreFragment_ captured at
 * construction, with no logic of its own.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreFourthClickListener implements View.OnClickListener {
    final PublishPreFragment_ fragment;

    PublishPreFourthClickListener(final PublishPreFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.publish_pre_preivew_btn();
    }
}
