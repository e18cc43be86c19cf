/*
 * Paged list controller that fills UsersActivity's pull-to-refresh list with a user's follows or
 * fans, fetched through RemoteApi. It reads its views, ids and list type from the activity and
 * creates the activity's FansListAdapter on first use. Each page request carries an offset taken
 * from the items the adapter already holds.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.FansListAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.FansRequest;

class UsersPageLoader extends PagedListController {

    final UsersActivity activity;

    UsersPageLoader(UsersActivity activity) {
        this.activity = activity;
        // activity must be assigned before this call, because every override below dereferences
        // it.
        init(true);
    }

    @Override
    public TextView getEmptyTextView() {
        return activity.resultText;
    }

    @Override
    public void requestData(int requestId, int page, int count) {

        FansRequest req = new FansRequest();
        req.mUserId = activity.userId;
        req.mOwnerId = activity.ownerId;
        // require the top one when page==0
        if (page != 0) {
            // For a later page, the offset is the mUserId of the adapter item at index page-1. For
            // example, page 20 uses item 19, so the adapter must already hold at least page items,
            // and each of them must be a UserInfo or the cast throws.
            UserInfo last = (UserInfo) activity.adapter.getItem(page - 1);
            req.mOffset = last.mUserId;
        } else {
            req.mOffset = 0L;
        }
        // type 0 requests follows and type 1 requests fans; any other value sends no request at
        // all.
        if (activity.type == 0) {
            RemoteApi.follows(this, req, requestId, count);
        } else if (activity.type == 1) {
            RemoteApi.fans(this, req, requestId, count);
        }

    }

    @Override
    public View getProgressView() {
        return activity.progressView;
    }

    @Override
    public BaseListAdapter getAdapter() {

        // Created on the first call and stored on the activity, so the activity and this
        // controller share one adapter instance.
        if (activity.adapter == null) {
            activity.adapter = new FansListAdapter(activity);
        }
        return activity.adapter;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return getPullListView();
    }

    @Override
    public com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getPullMode() {
        return com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public PullToRefreshListView getPullListView() {
        return activity.listView;
    }
}
