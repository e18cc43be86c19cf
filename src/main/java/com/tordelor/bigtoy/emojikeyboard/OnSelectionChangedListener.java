/*
 * Single-method callback interface that receives selection start and end positions as ints.
 */
package com.tordelor.bigtoy.emojikeyboard;

public interface OnSelectionChangedListener {
	void onSelectionChanged(int selStart, int selEnd);
}
