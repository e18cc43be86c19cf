/*
 * Click handler that forwards each click to goBack on the ChooseTypeActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class ChooseTypeFirstClickListener implements View.OnClickListener {
    final ChooseTypeActivity_ activity;

    ChooseTypeFirstClickListener(ChooseTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBack();
    }
}
