/*
 * Pages the topic list for TopicFragment, using the last loaded topic's id as the cursor and the
 * fragment's TopicAdsAdapter as the shared adapter. When there is no current user, actions 0 and 1
 * also reload the header banner.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.TopicListRequest;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;

class TopicListCallback extends PagedListController {
	final TopicFragment fragment;

	TopicListCallback(TopicFragment f) {
		fragment = f;
		init(true);
	}

	@Override
	public TextView getEmptyTextView() {
		return fragment.resultText;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public PullToRefreshBase.Mode getPullMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	public PullToRefreshAdapterViewBase getPullToRefreshView() {
		return fragment.listView;
	}

	@Override
	public BaseListAdapter getAdapter() {
		// Created here only if initHeader has not made it yet, and then registered in scrollables
		// so it receives ticks too.
		if (fragment.adsAdapter == null) {
			fragment.adsAdapter = new TopicAdsAdapter(fragment, fragment.getActivity());
			fragment.scrollables.add(fragment.adsAdapter);
		}
		return fragment.adsAdapter;
	}

	@Override
	public View getProgressView() {
		return fragment.progressView;
	}

	@Override
	public void requestData(int actionId, int startOffset, int limit) {
		TopicListRequest request = new TopicListRequest();
		request.mScene = 4;
		request.mUserId = ToysApplication.getCurrentUserId();
		// Later pages send the id of the item just before startOffset, so startOffset 20 sends
		// item 19's mId; offset 0 sends 0.
		if (startOffset > 0) {
			request.mOffset = ((Topic) fragment.adsAdapter.getItem(startOffset - 1)).mId;
		} else {
			request.mOffset = (long) startOffset;
		}
		RemoteApi.topic(this, request, actionId, 0);
		if (ToysApplication.getCurrentUser() == null && (actionId == 1 || actionId == 0)) {
			fragment.banner.loadBanner();
		}
	}
}
