/*
 * Drives the shield list in ShieldManagerFragment through the PagedListController base.
 * requestData fetches a page through RemoteApi.shieldList, and the getters expose the fragment's
 * list view, adapter, progress view and empty-state text. Loading more is disabled, although
 * pulling is allowed in both directions.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.InviteFriendsAdapter2;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.ShieldItem;
import com.tordelor.bigtoy.content.request.ShieldListRequest;

class ShieldListLoader extends PagedListController {
    final ShieldManagerFragment shieldFragment;
    ShieldListLoader(ShieldManagerFragment shieldFragment) {
        this.shieldFragment = shieldFragment;
        init(true);
    }

    @Override
    public TextView getEmptyTextView() {
        return shieldFragment.resultText;
    }

    @Override
    public void requestData(int action, int loadType, int pageSize) {
        long userId = 0;
        // A loadType of 0 or less requests from user id 0. Otherwise the user_id of adapter item
        // loadType - 1 is the starting point: for example, loadType 15 reads item 14.
        if (loadType > 0) {
            ShieldItem item = (ShieldItem) shieldFragment.adapter.getItem(loadType - 1);
            userId = item.user_id;
        }
        ShieldListRequest request = new ShieldListRequest(userId);
        RemoteApi.shieldList(this, request, action);
    }

    @Override
    public View getProgressView() {
        return shieldFragment.progressView;
    }

    @Override
    public void onFinish(int loadType) {
        super.onFinish(loadType);
        // The pull mode is set back to BOTH after each finished load.
        getPullToRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public BaseListAdapter getAdapter() {
        // The adapter is created lazily and stored in the fragment, so the loader and the fragment
        // share one instance.
        if (shieldFragment.adapter == null) {
            shieldFragment.adapter = new InviteFriendsAdapter2(shieldFragment.getActivity());
        }
        return shieldFragment.adapter;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return shieldFragment.listView;
    }

    @Override
    public PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
