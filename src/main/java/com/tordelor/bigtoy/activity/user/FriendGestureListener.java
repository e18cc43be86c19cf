/*
 * Gesture callbacks for FriendActivity that react only to scrolls, turning vertical movement into
 * requests to hide or show the header. All other callbacks return false and consume nothing.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.user.MyTopicFragment;
import com.tordelor.bigtoy.fragment.user.ShareFragment;

class FriendGestureListener implements GestureDetector.OnGestureListener {
    final FriendActivity activity;
    FriendGestureListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * distanceY is the previous y minus the current y, so a positive value means the finger moved
     * up. Above 5 the header is hidden. Below -5 it is shown only if the current page's list shows
     * its first row. Example: on page 1 with distanceY -8 and index2 0, toggleHeader(false) runs.
     * If either fragment is missing, nothing happens.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int currentPage = this.activity.getCurrentPage();
        ShareFragment fragment1 = (ShareFragment)((TabInfo) this.activity.tabs.get(0)).fragment;
        MyTopicFragment fragment2 = (MyTopicFragment)((TabInfo) this.activity.tabs.get(1)).fragment;
        if(fragment1 != null && fragment2 != null) {

            int index = ((ListView)fragment1.listView.getRefreshableView()).getFirstVisiblePosition();
            int index2 = ((ListView)fragment2.listView.getRefreshableView()).getFirstVisiblePosition();
            if(distanceY > 5) {
                return this.activity.toggleHeader(true);
            }else if(distanceY < -5) {
                if ((index == 0 && currentPage == 0) || (index2 == 0 && currentPage == 1)) {
                    return this.activity.toggleHeader(false);
                }
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }
}
