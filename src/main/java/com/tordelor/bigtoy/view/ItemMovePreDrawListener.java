package com.tordelor.bigtoy.view;

import android.view.ViewTreeObserver;

/**
 * Runs once, on the first draw after an item was removed: the cells behind it slide back one slot.
 */
class ItemMovePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DragGridView grid;
	final ViewTreeObserver observer;
	final int removedPosition;

	ItemMovePreDrawListener(DragGridView grid, ViewTreeObserver observer, int removedPosition) {
		this.grid = grid;
		this.observer = observer;
		this.removedPosition = removedPosition;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		// Each cell from removedPosition on came from the slot after it.
		grid.animateReorder(removedPosition, grid.getCount());
		return true;
	}
}
