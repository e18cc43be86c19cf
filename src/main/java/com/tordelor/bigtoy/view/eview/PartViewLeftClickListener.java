/*
 * Forwards a click on the attached view to the owning PartViewLeft_'s removeFromParent.
 */
package com.tordelor.bigtoy.view.eview;

import android.view.View;

class PartViewLeftClickListener implements View.OnClickListener {

	final PartViewLeft_ owner;

	PartViewLeftClickListener(PartViewLeft_ owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.removeFromParent();
	}
};
