/*
 * Forwards any click to openToyChooser on the PublishPreFragment_ instance captured when the
 * listener was created.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreFifthClickListener implements View.OnClickListener {
    final PublishPreFragment_ fragment;

    PublishPreFifthClickListener(final PublishPreFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        /**
         * 跳转到玩具 页面
         */
        fragment.openToyChooser();
    }
}
