/*
 * Forwards a click to the fragment's goBack, so pressing the view acts like the Back key in its
 * activity.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InviteFriendsFragment_ fragment;

    BackClickListener(InviteFriendsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
