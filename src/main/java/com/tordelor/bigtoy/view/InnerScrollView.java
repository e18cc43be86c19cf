package com.tordelor.bigtoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the publish form; the drag grid inside scrolls it while an item is dragged.
 */
public class InnerScrollView extends ScrollView {

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call once the grid has its adapter. Holding the focus here keeps the grid from taking it when
	 * its items load, which would scroll the form down to the grid.
	 */
	public void init() {
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
		setFocusableInTouchMode(true);
		requestFocus();
	}
}
