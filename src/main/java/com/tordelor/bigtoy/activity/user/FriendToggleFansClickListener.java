/*
 * Click listener that calls FriendActivity_.toggleFans on every tap, leaving the toggle logic to
 * the activity.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class FriendToggleFansClickListener implements View.OnClickListener {
    final FriendActivity_ activity;

    FriendToggleFansClickListener(FriendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFans();
    }
}
