/*
 * Forwards a click on the attached view to the owning PartViewRight_'s removeFromParent.
 */
package com.tordelor.bigtoy.view.eview;

import android.view.View;

class PartViewRightClickListener implements View.OnClickListener {

	final PartViewRight_ owner;

	PartViewRightClickListener(PartViewRight_ owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.removeFromParent();
	}
};
