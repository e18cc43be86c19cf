/*
 * Click listener that shows the user dialog by calling FriendActivity_.showUserDialog on every
 * tap.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class FriendUserDialogClickListener implements View.OnClickListener {
    final FriendActivity_ activity;

    FriendUserDialogClickListener(FriendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showUserDialog();
    }
}
