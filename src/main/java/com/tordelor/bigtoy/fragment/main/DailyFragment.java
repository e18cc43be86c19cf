/*
 * Hosts a pull-to-refresh list whose paging is handed to a DailyListCallback; the view fields are
 * filled in before setupListView runs, and the controller reads them back through its fragment
 * reference.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.DailyFeedAdapter;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public class DailyFragment extends AbsBasePagerFragment {

	View progressView;

	PullToRefreshListView listView;
	
	TextView resultText;
    
    PagedListController loader;
	DailyFeedAdapter adapter;

	/**
	 * Adds 4dp of bottom padding clipped to the padding, then creates the loader, which needs
	 * listView to be bound already.
	 */
	void setupListView() {
        listView.setPadding(0, 0, 0, DensityUtil.dpToPx(4f));
        listView.setClipToPadding(true);
        initLoader();
    }
	
	 public void initLoader() {
		loader = new DailyListCallback(this);
	}

}
