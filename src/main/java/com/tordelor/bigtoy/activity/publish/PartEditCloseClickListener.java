/*
 * Passes every click on its view to closeEditor on the part editor activity it holds; the clicked
 * view itself is ignored.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PartEditCloseClickListener
        implements View.OnClickListener
{

    final PartEditActivity_ activity;

    PartEditCloseClickListener(PartEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeEditor();
    }

}
