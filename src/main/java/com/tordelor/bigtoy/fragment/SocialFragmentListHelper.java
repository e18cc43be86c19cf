/*
 * Connects the social fragment's message list to PagedListController. It hands the controller the
 * fragment's adapter, progress view and pull-to-refresh list, and turns on pulling from both ends
 * and load-more. Each page is fetched with RemoteApi.messages, which receives this helper as its
 * first argument.
 */
package com.tordelor.bigtoy.fragment;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.activity.RootActivity;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.MessageAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.MessagesRequest;

class SocialFragmentListHelper extends PagedListController
{

    final SocialFragment fragment;

    SocialFragmentListHelper(SocialFragment socialfragment, boolean flag)
    {
        super(flag);
        fragment = socialfragment;
        // init is called only after fragment is assigned, so any override above that it reaches
        // already sees the fragment.
        init(flag);
    }

    @Override
    public BaseListAdapter getAdapter()
    {
        // The MessageAdapter is created on first use and stored on the fragment, so the helper and
        // the fragment share one adapter.
        if(fragment.adapter == null)
            fragment.adapter = new MessageAdapter(fragment.getActivity());
        return fragment.adapter;
    }

    @Override
    public View getProgressView()
    {
        return fragment.progressView;
    }

    @Override
    public com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getPullMode()
    {
        return com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH;
    }

    public PullToRefreshListView getRefreshListView()
    {
        return fragment.listView;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView()
    {
        return getRefreshListView();
    }

    @Override
    public TextView getEmptyTextView()
    {
        // With no empty-state text view, the controller gets null here.
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled()
    {
        return true;
    }

    @Override
    public void onFinish(int i)
    {
        super.onFinish(i);
        // Once super.onFinish has run, the list's mode is set back to BOTH, so pulling from either
        // end works again.
        getRefreshListView().setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void requestData(int i, int j, int k)
    {
        MessagesRequest messagesrequest = new MessagesRequest();
        // j is the page number, widened to long, and the request carries the current user's id; i
        // and k go to RemoteApi.messages unchanged.
        messagesrequest.mPage = (long) j;
        messagesrequest.mUserId = fragment.currentUser.mUserId;
        RemoteApi.messages(this, messagesrequest, i, k);
        // Also reloads user info on the host activity; this is skipped when getActivity returns
        // null because the fragment is detached.
        RootActivity rootactivity = (RootActivity)fragment.getActivity();
        if(rootactivity != null)
            rootactivity.loadUserInfo();
    }
}
