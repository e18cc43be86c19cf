/*
 * Click handler that forwards each click to openChooseModel on the ChooseTypeActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class ChooseTypeClickListener implements View.OnClickListener {
    final ChooseTypeActivity_ activity;

    ChooseTypeClickListener(ChooseTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openChooseModel();
    }
}
