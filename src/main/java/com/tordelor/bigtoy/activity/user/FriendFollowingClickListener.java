/*
 * Click listener that opens the following list by calling FriendActivity_.openFollowingList on
 * every tap.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class FriendFollowingClickListener implements View.OnClickListener {
    final FriendActivity_ activity;

    FriendFollowingClickListener(FriendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openFollowingList();
    }
}
