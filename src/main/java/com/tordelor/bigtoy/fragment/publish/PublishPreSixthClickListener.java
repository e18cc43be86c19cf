/*
 * Forwards any click to goBack on the captured PublishPreFragment_ and ignores which view was
 * clicked.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreSixthClickListener implements View.OnClickListener {
    final PublishPreFragment_ fragment;

    PublishPreSixthClickListener(final PublishPreFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
