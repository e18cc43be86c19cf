package com.tordelor.bigtoy.view;

/**
 * What DragGridView needs from its adapter.
 */
public interface DragGridViewAdapter {
	// The cell at this position is drawn hidden while it is dragged; -1 shows all.
	void setHiddenPosition(int position);

	void reorderItems(int oldPosition, int newPosition);

	void setEditMode(boolean editMode);

	boolean isEditMode();

	// Removes the item and refreshes the grid.
	void removeItem(int position);

	boolean canDragLastItem();
}
