/*
 * Click handler that forwards each click to saveAndFinish on the PhotoEditActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PhotoEditOnClickListener implements View.OnClickListener {
    final PhotoEditActivity_ activity;

    PhotoEditOnClickListener(PhotoEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveAndFinish();
    }
}
