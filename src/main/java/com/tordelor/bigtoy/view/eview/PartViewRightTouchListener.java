/*
 * Drags a PartViewRight within its parent FrameLayout by rewriting its margins, clamped to an
 * inset of touchDownX and touchDownY from every edge. A touch that moves 5 pixels or less toggles
 * the delete button. Pushing the view against the left inset on two moves swaps it for a
 * PartViewLeft with the same info, origin, offset and margins. After a drag, release stores
 * info.mPosition as ratios, with x taken at the text's right end.
 */
package com.tordelor.bigtoy.view.eview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class PartViewRightTouchListener implements View.OnTouchListener {

	final PartViewRight owner;

	FrameLayout.LayoutParams layoutParams;
	/**
	 * Captured at ACTION_DOWN; each move is applied as an offset from these, not from the last
	 * move.
	 */
	float startLeftMargin;
	float startTopMargin;
	float downRawX;
	float downRawY;

	private boolean dragged;

	boolean edgeReached = false;

	PartViewRightTouchListener(PartViewRight owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragged = false;
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			startLeftMargin = layoutParams.leftMargin;
			startTopMargin = layoutParams.topMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downRawX;
			float dy = event.getRawY() - downRawY;

			if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
				dragged = true;
			}

			if (startLeftMargin + dx + owner.getWidth() < owner
					.getParentWidth() - owner.touchDownX) {
				// do not transfer immediately
				layoutParams.leftMargin = (int) (startLeftMargin + dx);
			} else {
				layoutParams.leftMargin = (int) (owner.getParentWidth()
						- owner.getWidth() - owner.touchDownX);
			}

			// Horizontal clamps run before the vertical ones here, so a swap uses the top margin
			// left by the previous move.
			if (layoutParams.leftMargin < owner.touchDownX) {
				layoutParams.leftMargin = (int) owner.touchDownX;
				// edgeReached is never reset in this listener, so once armed, any later move that
				// hits the left inset swaps the views.
				if (layoutParams.leftMargin == owner.touchDownX) {
					// at margin
					if (edgeReached) {
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins((int) layoutParams.leftMargin,
								(int) layoutParams.topMargin, 0, 0);
						PartViewLeft left = PartViewLeft_.create(owner
								.getContext());
						left.attachTouchListener();
						left.setInfo(owner.info);
						left.setTouchOrigin(owner.touchDownX, owner.touchDownY);
						left.setOffset(owner.offsetX, owner.offsetY);
						((ViewGroup) owner.getParent()).addView(left, params);
						// after add left view
						owner.info.direction = "1";
						// The new left view is anchored at its left edge, so x has no text width;
						// e.g. leftMargin 20 with touchDownX 20 gives 0.
						float xRatio = (layoutParams.leftMargin - owner.touchDownX)
								/ (owner.getParentWidth() - owner.touchDownX * 2);
						float yRatio = (layoutParams.topMargin - owner.touchDownY + owner
								.getHeight() / 2)
								/ (owner.getParentHeight() - owner.touchDownY * 2);
						owner.info.mPosition = xRatio + "," + yRatio;
						((ViewGroup) owner.getParent()).removeView(owner);
						// Leaves the switch, skipping the vertical update for the removed view.
						break;
					} else {
						edgeReached = true;
					}
				}
			}

			if (startTopMargin + dy + owner.getHeight() < owner
					.getParentHeight() - owner.touchDownY) {
				layoutParams.topMargin = (int) (startTopMargin + dy);
			} else {
				layoutParams.topMargin = (int) (owner.getParentHeight()
						- owner.getHeight() - owner.touchDownY);
			}

			if (layoutParams.topMargin < owner.touchDownY) {
				layoutParams.topMargin = (int) owner.touchDownY;
			}

			((ViewGroup) owner.getParent()).updateViewLayout(v, layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				if (owner.deleteButton.getVisibility() == View.VISIBLE) {
					owner.deleteButton.setVisibility(View.INVISIBLE);
				} else {
					owner.deleteButton.setVisibility(View.VISIBLE);
				}
				break;
			}
			// E.g. leftMargin 100, touchDownX 20, text width 60, parent width 840 gives
			// (100-20+60)/800 = 0.175; y is the view's centre as a share of the usable height.
			float xRatio = (layoutParams.leftMargin - owner.touchDownX + owner
					.getTextWidth())
					/ (owner.getParentWidth() - owner.touchDownX * 2);
			float yRatio = (layoutParams.topMargin - owner.touchDownY + owner
					.getHeight() / 2)
					/ (owner.getParentHeight() - owner.touchDownY * 2);
			owner.info.mPosition = xRatio + "," + yRatio;
			break;
		default:
			break;
		}
		return true;
	}
}
