/*
 * Pager page holding a pull-to-refresh list. A subclass fills the view fields and then calls
 * initLoader, which creates a ShareFeedLoader and attaches a NoOpTouchListener to the inner
 * ListView. onPageShown does nothing, so switching pages triggers no reload.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.UserTopicAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public class ShareFragment extends AbsBasePagerFragment {

    TextView resultText;

    View progressView;

    public PullToRefreshListView listView;
    UserTopicAdapter adapter;

    PagedListController loader;

    void initLoader() {
        loader = new ShareFeedLoader(this);
        ((ListView) listView.getRefreshableView()).setOnTouchListener(new NoOpTouchListener(this));
    }

    @Override
    public void onPageShown(int pageIndex) {
        // do nothing here.
    }

}
