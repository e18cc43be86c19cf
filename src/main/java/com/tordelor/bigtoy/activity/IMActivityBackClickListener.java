/*
 * Closes the IM screen on any click by calling the generated activity's closeSelf method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class IMActivityBackClickListener implements View.OnClickListener {

    final IMActivity_ activity;

    IMActivityBackClickListener(IMActivity_ imActivity) {
        this.activity = imActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeSelf();
    }
}
