/*
 * Click listener that opens the fans list by calling FriendActivity_.openFansList on every tap.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class FriendFansClickListener implements View.OnClickListener {
    final FriendActivity_ activity;

    FriendFansClickListener(FriendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openFansList();
    }
}
