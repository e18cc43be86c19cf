package com.tordelor.bigtoy.view;

import android.view.ViewTreeObserver;

/**
 * Runs once, on the first draw after the adapter moved the dragged item: animates the cells in
 * between into their new slots and records where the dragged item now is.
 */
class DragSwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DragGridView grid;
	final ViewTreeObserver observer;
	final int newPosition;

	DragSwapPreDrawListener(DragGridView grid, ViewTreeObserver observer, int newPosition) {
		this.grid = grid;
		this.observer = observer;
		this.newPosition = newPosition;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		grid.animateReorder(grid.mDragPosition, newPosition);
		grid.mDragPosition = newPosition;
		return true;
	}
}
