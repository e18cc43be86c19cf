/*
 * Opens the login screen whenever the view it is attached to is clicked, through the generated
 * root activity.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class RootClickListener implements View.OnClickListener {

    final RootActivity_ activity;

    RootClickListener(RootActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openLoginScreen();
    }
}
