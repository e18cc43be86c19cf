package com.tordelor.bigtoy.view;

import android.animation.Animator;

/**
 * Stops further swaps while the cells are moving, so a drag does not reorder against half-moved
 * cells.
 */
class ReorderAnimatorListener implements Animator.AnimatorListener {
	final DragGridView grid;

	ReorderAnimatorListener(DragGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		grid.dragEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		grid.dragEnabled = true;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// onAnimationEnd follows
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
