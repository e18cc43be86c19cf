/*
 * Click handler that forwards each click to returnSelection on the ChooseTypeActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class ChooseTypeThirdClickListener implements View.OnClickListener {
    final ChooseTypeActivity_ activity;

    ChooseTypeThirdClickListener(ChooseTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnSelection();
    }
}
