/*
 * Drags a PartViewLeft within its parent FrameLayout by rewriting its margins, clamped to an inset
 * of touchDownX and touchDownY from every edge. A touch that moves 5 pixels or less toggles the
 * delete button instead. Pinning the view to the right edge on two moves in a row swaps it for a
 * PartViewRight with the same info, origin, offset and margins. After a drag, release stores the
 * position in info.mPosition as x and y ratios of the usable area.
 */
package com.tordelor.bigtoy.view.eview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class LeftDragListener implements View.OnTouchListener {

	final PartViewLeft owner;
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

	LeftDragListener(PartViewLeft owner) {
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

			if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {// 防误触
				dragged = true;
			}

			if (startTopMargin + dy + owner.getHeight() < owner
					.getParentHeight() - owner.touchDownY) {
				layoutParams.topMargin = (int) (startTopMargin + dy);
			} else {
				layoutParams.topMargin = (int) (owner.getParentHeight()
						- owner.getHeight() - owner.touchDownY);
			}

			// Runs after the bottom clamp, so when the space is too short the top inset wins.
			if (layoutParams.topMargin < owner.touchDownY) {
				layoutParams.topMargin = (int) owner.touchDownY;
			}

			if (startLeftMargin + dx + owner.getWidth() < owner
					.getParentWidth() - owner.touchDownX) {
				layoutParams.leftMargin = (int) (startLeftMargin + dx);
				edgeReached = false;
			} else {
				layoutParams.leftMargin = (int) (owner.getParentWidth()
						- owner.getWidth() - owner.touchDownX);
				// The first pinned move only arms the swap; any move that leaves the edge disarms
				// it.
				if (edgeReached) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins((int) layoutParams.leftMargin,
							(int) layoutParams.topMargin, 0, 0);

					PartViewRight right = PartViewRight_.create(owner
							.getContext());
					right.attachTouchListener();
					right.setInfo(owner.info);
					right.setTouchOrigin(owner.touchDownX, owner.touchDownY);
					right.setOffset(owner.offsetX, owner.offsetY);
					((ViewGroup) owner.getParent()).addView(right, params);
					// after add right view
					owner.info.direction = "0";
					// The right view's x counts its text width; e.g. leftMargin 100, touchDownX
					// 20, text width 60, parent width 840 gives (100-20+60)/800 = 0.175.
					float xRatio = (layoutParams.leftMargin - owner.touchDownX + right
							.getTextWidth())
							/ (owner.getParentWidth() - owner.touchDownX * 2);
					float yRatio = (layoutParams.topMargin - owner.touchDownY + owner
							.getHeight() / 2)
							/ (owner.getParentHeight() - owner.touchDownY * 2);
					owner.info.mPosition = xRatio + "," + yRatio;

					((ViewGroup) owner.getParent()).removeView(owner);
					// Leaves the switch at once, skipping the layout update for the removed view.
					break;
				} else {
					edgeReached = true;
				}
			}

			if (layoutParams.leftMargin < owner.touchDownX) {
				layoutParams.leftMargin = (int) owner.touchDownX;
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
			// yRatio uses the view's vertical centre; e.g. topMargin 220, touchDownY 20, height
			// 80, parent height 1040 gives (220-20+40)/1000 = 0.24.
			float xRatio = (layoutParams.leftMargin - owner.touchDownX)
					/ (owner.getParentWidth() - owner.touchDownX * 2);
			float yRatio = (layoutParams.topMargin - owner.touchDownY + owner
					.getHeight() / 2)
					/ (owner.getParentHeight() - owner.touchDownY * 2);
			owner.info.mPosition = xRatio + "," + yRatio;
			break;
		default:
			break;
		}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}
}
