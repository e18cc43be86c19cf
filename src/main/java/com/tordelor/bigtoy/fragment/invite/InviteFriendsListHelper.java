/*
 * Connects InviteFriendsFragment's views to PagedListController and fetches invite candidates
 * through RemoteApi.inviteList. Paging is keyed on the user_id of the last loaded friend, and the
 * list can be pulled from both ends.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.model.FriendUser;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.InviteListRequest;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.InviteFriendsAdapter;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.PagedListController;

class InviteFriendsListHelper extends PagedListController {
    final InviteFriendsFragment owner;

    InviteFriendsListHelper(InviteFriendsFragment owner) {
        this.owner = owner;
        // The owner's fields must already be set here, since the overrides below read them.
        init(true);
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return owner.listView;
    }

    @Override
    public BaseListAdapter getAdapter() {
        // Creates the adapter once and stores it on the owner, where requestData reads items back.
        if (owner.adapter == null) {
            owner.adapter = new InviteFriendsAdapter(owner.getActivity(), owner.shareItem, owner.type);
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
    public boolean isLoadMoreEnabled()
    {
        return false;
    }

    @Override
    public PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public void onFinish(int page) {
        super.onFinish(page);
        // After the base handling, the mode is set back to BOTH whatever it was before.
        getPullToRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void requestData(int currentPage, int currentItemCount, int limit)
    {
        // continue after the last loaded item
        long lastId = 0;
        // For a first load lastId stays 0; with 20 items loaded it is the user_id of item 19.
        if (currentItemCount > 0) {
            lastId = ((FriendUser) owner.adapter.getItem(currentItemCount - 1)).user_id;
        }
        // A Topic adds its mId to the request, while other items send only lastId; currentPage is
        // passed along as well.
        RemoteApi.inviteList(this, (owner.shareItem instanceof Topic) ?
                new InviteListRequest(lastId, ((Topic) owner.shareItem).mId) :
                new InviteListRequest(lastId), currentPage);
    }
}
