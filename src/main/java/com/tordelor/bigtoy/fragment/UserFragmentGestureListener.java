/*
 * Turns vertical scroll gestures on the user page into header animations. onScroll reads the
 * current tab index and the first visible row of the share list in tab 0 and the topic list in tab
 * 1. It then asks the fragment to animateHeader and returns that result as the consumed flag.
 * Every other gesture callback does nothing and returns false.
 */
package com.tordelor.bigtoy.fragment;

import android.view.MotionEvent;
import android.widget.ListView;

import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.user.MyTopicFragment;
import com.tordelor.bigtoy.fragment.user.ShareFragment;

class UserFragmentGestureListener
    implements android.view.GestureDetector.OnGestureListener
{

    final UserFragment fragment;

    UserFragmentGestureListener(UserFragment userfragment) {
        super();
        fragment = userfragment;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
    }

    // Mostly vertical scrolls animate the header; the reverse direction only
    // applies while the current tab's list is at its first item.
    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        int i = fragment.getCurrentPage();
        ShareFragment sharefragment = (ShareFragment)((TabInfo)fragment.tabs.get(0)).fragment;
        MyTopicFragment mytopicfragment = (MyTopicFragment)((TabInfo)fragment.tabs.get(1)).fragment;
        boolean flag;
        // If either tab fragment has not been created yet, the scroll is not consumed.
        if(sharefragment == null || mytopicfragment == null)
        {
            flag = false;
        } else
        {
            int j = ((ListView)sharefragment.listView.getRefreshableView()).getFirstVisiblePosition();
            int k = ((ListView)mytopicfragment.listView.getRefreshableView()).getFirstVisiblePosition();
            // f and f1 are the x and y scroll distances. For example, f=20 and f1=10 give a ratio
            // of 0.5, so the scroll is treated as horizontal and ignored. When both are 0 the
            // ratio is NaN, which fails every test and returns false.
            if(Math.abs(f1 / f) < 1.0F)
                flag = false;
            else
            if(f1 > 5F)
                flag = fragment.animateHeader(true);
            else
            if(f1 < -5F && (j == 0 && i == 0 || k == 0 && i == 1))
                flag = fragment.animateHeader(false);
            else
                flag = false;
        }
        return flag;
    }

    @Override
    public void onShowPress(MotionEvent motionevent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }
}
