/*
 * Runs a paged keyword search for users. requestData builds a SearchRequest from the fragment's
 * keyword and a 1-based page index and sends it through RemoteApi.searchUser, with this loader as
 * the callback. The PagedListController base then calls onDataLoaded and onFinish. The list,
 * UserListAdapter, progress view and empty-text view are fields of SearchUserFragment, which the
 * fragment and the loader share. Pulling for more stops once a page holds fewer than 15 users.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.UserListAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model2.SearchResponse;
import com.tordelor.bigtoy.content.request.SearchRequest;

class SearchUserLoader extends PagedListController {
    final SearchUserFragment fragment;

    SearchUserLoader(SearchUserFragment _fragment, boolean bDEBUG) {
        super(bDEBUG);
        fragment = _fragment;
        init(bDEBUG);
    }

    @Override
    public void requestData(final int lastRefreshRequestId, final int loadMoreRequestId, int lastFetchCount) {
        SearchRequest request = new SearchRequest();
        request.mKeyword = fragment.keyword;
        // A zero refresh id or a zero load-more id restarts at page 1. It also re-enables
        // pull-from-end, which an earlier short page may have turned off.
        if (lastRefreshRequestId == 0 || loadMoreRequestId == 0) {
            request.mPagerIndex = 1L;
            // from the beginning.
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            // Pages are assumed to be 15 items. For example, 45 loaded users gives 45/15+1 = page
            // 4, while 50 also gives page 4 because of integer division.
            request.mPagerIndex = getAdapter().getCount() / 15 + 1L;
        }
        RemoteApi.searchUser(this, request, lastRefreshRequestId, 500);
    }

    @Override
    public void onDataLoaded(Object result, int type) {
        super.onDataLoaded(result, type);
        SearchResponse response = (SearchResponse) result;
        // A null or short user list (fewer than 15) marks the last page, so pulling from the end
        // is disabled.
        if (response.mUserList == null || response.mUserList.size() < 15)
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onFinish(int type) {
        // Types 0 and 1 bypass the base handling: the list is emptied, the progress view is hidden
        // and pulling is turned off.
        if (type == 0 || type == 1) {
            // load more is disabled for this case.
            fragment.listView.onRefreshComplete();
            // Cleared here because super.onFinish, which would otherwise handle it, is skipped on
            // this branch.
            loading = false;
            if (getAdapter() != null) {
                getAdapter().clear();
                getAdapter().notifyDataSetChanged();
            }
            if (getProgressView() != null)
                getProgressView().setVisibility(View.GONE);
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            super.onFinish(type);
        }
    }

    public PullToRefreshListView getListView() {
        return fragment.listView;
    }

    @Override
    public BaseListAdapter getAdapter() {
        // The adapter is created lazily and kept on the fragment, so the fragment and the loader
        // work on one adapter.
        if (fragment.userAdapter == null)
            fragment.userAdapter = new UserListAdapter(fragment.getActivity());
        return fragment.userAdapter;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return getListView();
    }

    @Override
    public PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public View getProgressView() {
        return fragment.progressView;
    }

    @Override
    public TextView getEmptyTextView() {
        return fragment.resultText;
    }


}
