/*
 * Pages the daily feed. It asks RemoteApi for one numbered page per request and reads its list,
 * progress and empty-text views from the owning fragment. It also turns off pulling from the end
 * once a short page arrives. The adapter is created lazily and kept on the fragment, so both share
 * one instance.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.model2.FeedsByTypeResponse;
import com.tordelor.bigtoy.content.request.FeedsByTypeRequest;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.DailyFeedAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;

class DailyListCallback extends PagedListController {
	
	final DailyFragment fragment;
	
	DailyListCallback(DailyFragment fragment){
		this.fragment = fragment;
		// Runs after the fragment field is set, so any getter the base class calls from init
		// already sees the fragment.
		init(true);
	}
	
	@Override
	public TextView getEmptyTextView() {
		return fragment.resultText;
	}

	@Override
	public void requestData(int actionId, int startOffset, int limit) {
		FeedsByTypeRequest request = new FeedsByTypeRequest();
		// Offsets map to 15-item pages counted from 1: offset 0 gives page 1 and offset 30 gives
		// page 3, while offset 20 gives page 2 because the division truncates.
		request.mPage = startOffset / 15 + 1L;
		RemoteApi.feedsByType(this, request, actionId);
	}

	@Override
	public void onDataLoaded(Object content, int actionId) {
		super.onDataLoaded(content, actionId);
		FeedsByTypeResponse response = (FeedsByTypeResponse) content;
		//refresh->load_more disabled when page size less than 15
		if (response.getList().size() < 15) {
			getPullToRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public View getProgressView() {
		return fragment.progressView;
	}

	@Override
	public BaseListAdapter getAdapter() {
		// Created on first use and stored on the fragment, so later calls return the same
		// instance.
		if(fragment.adapter ==null)
			fragment.adapter = new DailyFeedAdapter(fragment.getActivity());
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
