/*
 * Click handler that forwards each click to openCropEditor on the PhotoEditActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PhotoEditSecondClickListener implements View.OnClickListener {
    final PhotoEditActivity_ activity;

    PhotoEditSecondClickListener(PhotoEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openCropEditor();
    }
}
