/*
 * HorizontalScrollView that stores its horizontal scroll offset at the start of each touch in the
 * public field scrollXOnDown. Whether to intercept is still left to HorizontalScrollView.
 */
package com.tordelor.bigtoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalBanner extends HorizontalScrollView{

	public int scrollXOnDown;

	public HorizontalBanner(Context context) {
		super(context);
	}

	public HorizontalBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		// 按下
		case MotionEvent.ACTION_DOWN:
			// Interception is checked on every down event before children receive it, so the
			// offset is stored even when a child takes the touch.
			scrollXOnDown = this.getScrollX();
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
