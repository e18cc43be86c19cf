/*
 * Drives the main feed list. It requests pages of feed items from RemoteApi, using the last loaded
 * item's id as the cursor, and shares a lazily created FeedMainAdapter with the fragment. It also
 * watches scrolling so that a playing video is paused once its row leaves the screen. The playback
 * state it changes lives on the adapter, which the fragment resets as well.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.FeedListRequest;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.FeedMainAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;

class FeedListCallback extends PagedListController {
	
	final FeedMainFragment fragment;
	int firstIndex = -1;
	int lastIndex = -1;
	
	FeedListCallback(FeedMainFragment fragment){
		this.fragment = fragment;
		init(true);
	}

	@Override
	public TextView getEmptyTextView() {
		return fragment.resultText;
	}

	@Override
	public void requestData(int actionId, int startOffset, int limit) {
		FeedListRequest request = new FeedListRequest();
		request.mScene = 1;
		request.mUserId = ToysApplication.getCurrentUser().mUserId;
		request.mIsStack = "true";
		// The first page is sent with offset 0, and later pages send the feed id of the adapter's
		// last item. With 20 items loaded, the 20th item's mFeedId becomes the cursor, so
		// startOffset only picks the branch.
		if (startOffset > 0) {
			request.mOffset = ((FeedItem2) fragment.adapter.getItem(fragment.adapter.getCount() - 1)).mFeedId;
		} else {
			request.mOffset = (long) startOffset;
		}
		RemoteApi.feeds(this, request, actionId, 0);
	}

	@Override
	public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		// pause the playing video once its row has scrolled out of sight
		if (this.getAdapter() != null && visibleItemCount > 1) {
			// Pauses when playingPosition is below firstVisibleItem - 1 or above the last visible
			// position - 1; with firstVisibleItem 5, position 3 qualifies because 3 < 4. The
			// current playback time goes into pendingPosition, and the flags mark the video as
			// ready but not started.
			if (((fragment.adapter.playingPosition < firstVisibleItem - 1) || (fragment.adapter.playingPosition > ((ListView) fragment.listView
					.getRefreshableView()).getLastVisiblePosition() - 1))
					&& fragment.adapter.isVideoStarted) {
				fragment.adapter.pendingPosition = fragment.adapter.videoView.getCurrentPosition();
				fragment.adapter.videoView.pause();
				fragment.adapter.isVideoReady =true;
				fragment.adapter.isVideoStarted = false;
			}
		}
	}

	@Override
	public void onDataLoaded(Object content, int actionId) {
		super.onDataLoaded(content, actionId);
		// For action 1 the adapter is invalidated rather than only notified of a change.
		if (actionId == 1) {
			getAdapter().notifyDataSetInvalidated();
		}
	}

	@Override
	public View getProgressView() {
		return fragment.progressView;
	}

	@Override
	public BaseListAdapter getAdapter() {
		if(fragment.adapter == null)
		fragment.adapter = new FeedMainAdapter(fragment.getActivity());
		return fragment.adapter;
	}

	@Override
	public PullToRefreshAdapterViewBase getPullToRefreshView() {
		return fragment.listView;
	}

	@Override
	public PullToRefreshBase.Mode getPullMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

}
