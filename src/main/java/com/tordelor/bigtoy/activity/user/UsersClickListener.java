/*
 * Click listener that closes the users screen by calling UsersActivity_.closeActivity on every
 * tap.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class UsersClickListener implements View.OnClickListener {
    final UsersActivity_ activity;

    UsersClickListener(UsersActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
