/*
 * Click handler that forwards each click to saveAndReturn on the PartEditActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PartEditClickListener implements View.OnClickListener {
    final PartEditActivity_ activity;

    PartEditClickListener(PartEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveAndReturn();
    }
}
