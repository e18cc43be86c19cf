/*
 * Drives the paged feed list of a topic detail screen, reading and writing the views and adapter
 * held by the owning TopicDetailFragment. requestData builds a feed request for the fragment's
 * topic and owner ids and passes it, with this controller, to RemoteApi.feeds. parseResult turns a
 * DetailResponse for load types 0 and 1 into the rows the adapter shows. The adapter is created
 * lazily in getAdapter, and the requestData cursor lookup and the onScroll video check both read
 * fragment.adapter. onScroll also pauses the adapter's inline video once its row leaves the
 * screen.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.FeedListRequest;
import com.tordelor.bigtoy.model2.ListData;
import com.tordelor.bigtoy.model2.DetailResponse;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.TagAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

class TopicDetailListHelper extends PagedListController {
	final TopicDetailFragment fragment;
	TopicDetailListHelper(TopicDetailFragment fragment, boolean noCache) {
		super(noCache);
		this.fragment = fragment;
		// init runs only after fragment is assigned, so any overridden getter it reaches can
		// already read the fragment's fields.
		init(noCache);
	}
	@Override
	public TextView getEmptyTextView() {
		return fragment.resultText;
	}
	
	@Override
	public List parseResult(ListData response, int type) {
		// Only load types 0 and 1 of a DetailResponse are reshaped here; other types and response
		// classes go to the default parsing.
		if(response instanceof DetailResponse && 
				(type == 0 || type == 1)) {
			DetailResponse dr = (DetailResponse) response;
			List items = new ArrayList();
			// The ad row is inserted at index 0 first, so the announcement row added next lands in
			// front of it. With both present and three feeds, the list becomes [announcement (10),
			// ad (11), feed, feed, feed].
			if(dr.mTagInfo.mAdInfo != null && !TextUtils.isEmpty(dr.mTagInfo.mAdInfo.mName)) {
				FeedItem2 item = new FeedItem2();
				item.obj = dr.mTagInfo.mAdInfo;
				item.type = 11;
				items.add(0, item);
			}
			//公告置前
			if(!TextUtils.isEmpty(dr.mTagInfo.mEndTime)) {
				FeedItem2 item = new FeedItem2();
				item.obj = dr.mTagInfo;
				item.type = 10;
				items.add(0, item);
			}
			// A null feed list still yields any header rows on their own, or an empty list when
			// neither header applies.
			if(dr.mFeedList != null) {
				items.addAll(dr.mFeedList);
			}
			return items;
		}
		return super.parseResult(response, type);
	}
	
	@Override
	public void requestData(int type, int start, int size) {
		FeedListRequest request = new FeedListRequest();
		request.mScene = 20;
		request.mTagId = fragment.topicId;
		request.mSubTagId = fragment.ownerId;
		request.mIsStack = "true";
		request.mCheckMaster = "true";
		// Later pages use a cursor: the offset is the feed id of the last row already in the
		// adapter. For example, start 20 sends the mFeedId of item 19. The first page sends offset
		// 0. The row at start-1 must be a FeedItem2 for the cast to hold.
		if(start > 0) {
			FeedItem2 item = (FeedItem2) fragment.adapter.getItem(start-1);
			request.mOffset = item.mFeedId;
		}
		else {
			request.mOffset = (long) start;
		}
		RemoteApi.feeds(this, request, type, 0);
	}
	@Override
	public synchronized void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The check is skipped until an adapter exists and more than one row is visible.
		if((getAdapter() == null || visibleItemCount <= 1)) {
			return;
		}
		// pause the playing video once its row scrolls out of view
		if((fragment.adapter.playingPosition < firstVisibleItem - 1 || 
				fragment.adapter.playingPosition > 
				((ListView)fragment.pullToRefreshList.getRefreshableView()).getLastVisiblePosition() - 1)
				 && fragment.adapter.isVideoStarted) {
			// The playback position is saved in pendingPosition before pausing, and the flags move
			// from started to ready. With firstVisibleItem 5 and last visible position 12, a video
			// at position 3 or 12 is paused, while positions 4 through 11 keep playing.
			fragment.adapter.pendingPosition = fragment.adapter.videoView.getCurrentPosition();
			fragment.adapter.videoView.pause();
			fragment.adapter.isVideoReady = true;
			fragment.adapter.isVideoStarted = false;
		}
	}
	
	@Override
	public void onDataLoaded(Object data, int type) {
		super.onDataLoaded(data, type);
		// After the base handling, a type 1 load invalidates the adapter, so the list treats its
		// existing rows as no longer valid rather than just changed.
		if(type == 1) {
			getAdapter().notifyDataSetInvalidated();
		}
	}
	
	@Override
	public View getProgressView() {
		return fragment.progressView;
	}
	@Override
	public BaseListAdapter getAdapter() {
		// The adapter is built on first request and stored in the fragment. The fragment's
		// preloaded topicItems seed it only when ownerId is null, and tag headers are hidden on
		// the main tab.
		if(fragment.adapter == null) {
			fragment.adapter = new TagAdapter(fragment.getActivity());
			if(fragment.ownerId == null && fragment.topicItems != null && fragment.topicItems.size() > 0) {
				fragment.adapter.addItems(fragment.topicItems);
			}
			fragment.adapter.setHideTagHeader(fragment.isMainTab);
		}
		return fragment.adapter;
	}
	@Override
	public PullToRefreshAdapterViewBase getPullToRefreshView() {
		return fragment.pullToRefreshList;
	}
	
	@Override
	public PullToRefreshBase.Mode getPullMode() {
		// Pulling is allowed from both the start and the end of the list.
		return PullToRefreshBase.Mode.BOTH;
	}
	
	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

}
