/*
 * Sends each click on its view to goBack on the photo editor, which runs the activity's normal
 * back handling.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PhotoEditBackClickListener
        implements View.OnClickListener
{

    final PhotoEditActivity_ activity;

    PhotoEditBackClickListener(PhotoEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }

}
