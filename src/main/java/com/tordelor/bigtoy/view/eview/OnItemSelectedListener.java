/*
 * Callback that receives the PartItem the user picked.
 */
package com.tordelor.bigtoy.view.eview;

import com.tordelor.bigtoy.model.PartItem;

public interface OnItemSelectedListener {
	public void onItemSelected(PartItem item);
}
