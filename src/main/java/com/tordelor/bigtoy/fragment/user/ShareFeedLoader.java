/*
 * Drives the paged feed list in ShareFragment. The PagedListController base calls requestData to
 * fetch a page through RemoteApi.feeds, and the getters here give it the fragment's list view,
 * adapter, progress view and empty-state text. Pulling works in both directions and loading more
 * is enabled. The adapter is kept in the fragment and created lazily here, so the loader and the
 * fragment always share one instance.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.UserTopicAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.TimeSource;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.FeedListRequest;

class ShareFeedLoader extends PagedListController {
    final ShareFragment shareFragment;

    /**
     * The fragment is stored before init(true) because every override below reads it.
     */
    ShareFeedLoader(ShareFragment shareFragment) {
        this.shareFragment = shareFragment;
        init(true);
    }

    @Override
    public TextView getEmptyTextView() {
        return shareFragment.resultText;
    }

    @Override
    public void requestData(int operation, int loadType, int pageSize) {

        FeedListRequest request = new FeedListRequest();
        request.mScene = 4;
        // The user id comes from the host activity and then from the parent fragment; if both
        // implement TimeSource, the parent fragment's value wins.
        if (shareFragment.getActivity() instanceof TimeSource) {
            request.mUserId = ((TimeSource) shareFragment.getActivity()).getTime();
        }
        if (shareFragment.getParentFragment() instanceof TimeSource) {
            request.mUserId = ((TimeSource) shareFragment.getParentFragment()).getTime();
        }
        // With no data, or with loadType 0, the request starts at offset 0. Otherwise loadType is
        // read as a one-based position: for example, loadType 20 uses the feed id of adapter item
        // 19 as the offset.
        if (shareFragment.adapter == null || shareFragment.adapter.getCount() == 0) {
            request.mOffset = 0L;
        } else {
            if (loadType == 0) {
                request.mOffset = 0L;
            } else {
                FeedItem2 item = (FeedItem2) shareFragment.adapter.getItem(loadType - 1);
                request.mOffset = item.mFeedId;
            }
        }

        RemoteApi.feeds(this, request, operation, 0L);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public View getProgressView() {
        return shareFragment.progressView;
    }

    @Override
    public void onFinish(int loadType) {
        super.onFinish(loadType);
        // For loadType 0 or 1, the adapter is emptied after the base handling finishes.
        if (loadType == 0 || loadType == 1) {
            getAdapter().clear();
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public BaseListAdapter getAdapter() {
        // The adapter is created on first use and kept in the fragment, so later calls return the
        // same one.
        if (shareFragment.adapter == null) {
            shareFragment.adapter = new UserTopicAdapter(shareFragment.getActivity());
        }
        return shareFragment.adapter;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return getListView();
    }

    @Override
    public PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public PullToRefreshListView getListView() {
        return shareFragment.listView;
    }
}
