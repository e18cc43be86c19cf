/*
 * Callbacks from the grid adapter for delete taps and edit-mode changes.
 */
package com.tordelor.bigtoy.adapter;

public interface GridEventListener {
	
	void onItemDelete(int position);
	
	void onEditModeChanged(boolean isEdit);
}
