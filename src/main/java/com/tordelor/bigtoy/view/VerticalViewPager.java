package com.tordelor.bigtoy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose pages come from below: each page is drawn turned from the sideways position to
 * the vertical one, and touches reach the pager with x and y swapped.
 */
public class VerticalViewPager extends ViewPager implements ViewPager.PageTransformer {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, this);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public void transformPage(View page, float position) {
		// cancels the sideways move and moves the page vertically by as much
		page.setTranslationX(page.getWidth() * -position);
		page.setTranslationY(position * page.getHeight());
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// the pages get the event as it came
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
