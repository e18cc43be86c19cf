/*
 * Passes every click on its view to returnEditedPart on the part editor activity it holds; the
 * clicked view itself is not read.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PartEditConfirmClickListener
        implements View.OnClickListener
{

    final PartEditActivity_ activity;

    PartEditConfirmClickListener(PartEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnEditedPart();
    }

}
