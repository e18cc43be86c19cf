/*
 * Routes every click on its view to openPartEditor, which starts the part editor with the whole
 * media item.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PhotoEditTagClickListener
        implements View.OnClickListener
{

    final PhotoEditActivity_ activity;

    PhotoEditTagClickListener(PhotoEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPartEditor();
    }

}
