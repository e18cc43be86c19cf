/*
 * Click listener that closes the friend screen by calling FriendActivity_.closeActivity on every
 * tap.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class FriendCloseClickListener implements View.OnClickListener {
    final FriendActivity_ activity;

    FriendCloseClickListener(FriendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
