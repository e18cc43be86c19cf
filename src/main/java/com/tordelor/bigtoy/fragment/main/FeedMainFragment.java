/*
 * Holds the main feed views, its loader and its adapter, and resets the adapter's video playback
 * whenever the loader is rebuilt or the fragment resumes.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.FeedMainAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public class FeedMainFragment extends AbsBasePagerFragment {

	TextView resultText;
	PullToRefreshListView listView;
	View progressView;

	void initLoader() {
		loader = new FeedListCallback(this);
        // Only FeedListCallback.getAdapter creates the adapter here, so on the first setup there
        // is nothing to reset yet.
        if(adapter != null) {
            adapter.resetPlayback();
        }
	}

	@Override
	public void onPageShown(int pageIndex) {
	}

    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null) {
            adapter.resetPlayback();
        }
    }

	PagedListController loader;
	FeedMainAdapter adapter;

}
