/*
 * Click listener that AboutActivity attaches to its website label; each click calls the activity's
 * sendFeedbackEmail.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;
    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendFeedbackEmail();
    }
}
