/*
 * Feeds ShareToGroupFragment's list from RemoteApi.inviteGroupList with pulling disabled, paging
 * by the mGroupId of the last loaded group. The shared item goes to the adapter but not into the
 * request.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.model.GroupInfo;
import com.tordelor.bigtoy.content.request.GroupRequest;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.InviteGroupAdapter;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.PagedListController;

class ShareToGroupListHelper extends PagedListController {
    final ShareToGroupFragment owner;

    ShareToGroupListHelper(ShareToGroupFragment owner) {
        this.owner = owner;
        init(true);
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return owner.listView;
    }

    @Override
    public BaseListAdapter getAdapter() {
        // Created once and stored on the owner so requestData can read items back.
        if (owner.adapter == null) {
            owner.adapter = new InviteGroupAdapter(owner.getActivity(), owner.shareItem, owner.type);
        }
        return owner.adapter;
    }

    @Override
    public View getProgressView() {
        return owner.progress;
    }

    @Override
    public TextView getEmptyTextView() {
        return owner.result;
    }

    @Override
    public PullToRefreshBase.Mode getPullMode() {
        // Pull gestures are turned off for this list.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public void requestData(int currentPage, int currentItemCount, int limit)
    {
        // continue after the last loaded group
        long lastId = 0;
        // Starts from 0 when empty; with 15 groups loaded it uses the mGroupId at index 14.
        if (currentItemCount > 0) {
            lastId = ((GroupInfo) owner.adapter.getItem(currentItemCount - 1)).mGroupId;
        }
        RemoteApi.inviteGroupList(this, new GroupRequest(lastId), currentPage);
    }
}
