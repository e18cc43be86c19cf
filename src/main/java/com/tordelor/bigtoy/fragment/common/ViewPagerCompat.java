/*
 * ViewPager whose paging can be switched off. setViewTouchMode(true) holds a fake drag open and
 * makes arrow keys and touch interception return false. setViewTouchMode(false) ends the drag and
 * restores them.
 */
package com.tordelor.bigtoy.fragment.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {

	private boolean touchDisabled = false;
	public ViewPagerCompat(Context context , AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Arrow scrolling only to the left or right, and only while touch is enabled.
	 */
	@Override
	public boolean arrowScroll(int direction) {
		// Up and down arrows are never handled here, touch enabled or not.
		return touchDisabled? false : (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) ? super.arrowScroll(direction) : false;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return touchDisabled? false : super.onInterceptTouchEvent(event);
	}
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        	// ignored, the event is reported as not handled
        }
        return result;
    }
	public void setViewTouchMode(boolean mode){
      // The isFakeDragging checks mean repeating the same mode neither starts a second drag nor
      // ends one that is not open.
      if(mode  && !isFakeDragging()){
        beginFakeDrag();
      }else if(!mode&& isFakeDragging()){
        endFakeDrag();
      }
      touchDisabled = mode;
    }
}
