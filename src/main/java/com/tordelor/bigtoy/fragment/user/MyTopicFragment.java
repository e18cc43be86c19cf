/*
 * Pager page listing the current user's topics in a pull-to-refresh list. A subclass fills the
 * view fields and then calls initLoader, which creates MyTopicLoader and routes list touches into
 * gestureDetector. onResume reloads from the first item while the fragment is visible.
 */
package com.tordelor.bigtoy.fragment.user;

import android.support.v4.view.GestureDetectorCompat;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.adapter.HotTopicAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public class MyTopicFragment extends AbsBasePagerFragment {

    TextView resultText;

    View progressView;

    public PullToRefreshListView listView;
    HotTopicAdapter adapter;

    /**
     * Written by MyTopicLoader.onScroll: true only while adapter position 0 is the first visible
     * row.
     */
    boolean isListAtTop = true;

    PagedListController loader;

    GestureDetectorCompat gestureDetector = new GestureDetectorCompat(ToysApplication.instance, new MyTopicGestureListener(this));

    void initLoader() {
        loader = new MyTopicLoader(this, false);
        listView.setOnTouchListener(new MyTopicTouchListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisible()) {
            // A load-more id of 0 makes the loader use offset 0, so every resume refetches from
            // the start.
            loader.requestData(1, 0, 0);
        }
    }

    @Override
    public void onPageShown(int pageIndex) {
        // do nothing here.
     }

}
