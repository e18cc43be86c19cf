/*
 * Routes every click on its view to openMosaicEditor, which starts the mosaic editor with the
 * photo's file path.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PhotoEditMosaicClickListener
        implements View.OnClickListener
{

    final PhotoEditActivity_ activity;

    PhotoEditMosaicClickListener(PhotoEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMosaicEditor();
    }

}
