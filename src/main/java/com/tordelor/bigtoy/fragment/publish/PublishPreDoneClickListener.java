/*
 * Forwards any click to openToyChooserFromPreview on the PublishPreFragment_ captured at
 * construction, with no logic of its own.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

class PublishPreDoneClickListener implements View.OnClickListener {
    final PublishPreFragment_ fragment;

    PublishPreDoneClickListener(final PublishPreFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openToyChooserFromPreview();
    }
}
