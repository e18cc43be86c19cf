/*
 * Confirms a deletion from the publish photo grid: it removes the item at the tapped view's
 * position, leaves edit mode when one cell remains, then closes the dialog.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.view.View;

import com.tordelor.bigtoy.util.DialogHelper;

class DeletePhotoClickListener implements View.OnClickListener {
    final PublishPreCallback owner;

    DeletePhotoClickListener(final PublishPreCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the position as an Integer, or this cast throws.
        int deletePosition = (Integer) v.getTag();
        owner.fragment.dragGridView.removeItem(deletePosition);

        if (owner.fragment.adapter.getCount() == 1) {
            owner.fragment.adapter.exitEditMode();
        }

        DialogHelper.dismissDialog();
    }
}
