/*
 * Click handler that forwards each click to openChooseBrand on the ChooseTypeActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class ChooseTypeSecondClickListener implements View.OnClickListener {
    final ChooseTypeActivity_ activity;

    ChooseTypeSecondClickListener(ChooseTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openChooseBrand();
    }
}
