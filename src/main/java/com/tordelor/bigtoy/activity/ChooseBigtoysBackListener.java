/*
 * Makes the clicked view act like the Back key by calling the activity's onBackPressed.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class ChooseBigtoysBackListener implements View.OnClickListener {
    final ChooseBigtoysActivity activity;

    ChooseBigtoysBackListener(ChooseBigtoysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
