/*
 * Paged loader behind ChooseTopicListFragment, reading and writing that fragment's views, adapter
 * and items. When the fragment's type is 100, one car-type request is made and pull-to-load is
 * off. Otherwise topics are fetched page by page with an offset taken from the last loaded topic,
 * loading more from the list's end. Every page has the fragment's current topic removed before it
 * is bound.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.MentionTopicAdapter2;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.content.request.TopicListRequest;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;

import java.util.List;

class ChooseTopicListLoader extends PagedListController {
	
	final ChooseTopicListFragment fragment;
	
	/**
	 * The fragment is stored before init(true) because every override below reads it.
	 */
	ChooseTopicListLoader(ChooseTopicListFragment fragment) {
		this.fragment = fragment;
		init(true);
	}
	
	@Override
	public TextView getEmptyTextView() {
		return fragment.emptyText;
	}
	
	/**
	 * In type-100 mode itemCount and pageSize are not used.
	 */
	@Override
	public void requestData(int type, int itemCount, int pageSize) {
		if (fragment.type == 100) {
			CarTypeFragment carType = new CarTypeFragment();
			RemoteApi.topicList(this, carType, type);
		} else {
			TopicListRequest request = new TopicListRequest();
			request.mScene = 2;
			// Page after the last loaded topic
			if (fragment.adapter != null && itemCount != 0) {
				// Example: with 20 topics loaded the offset is the id of item 19; with none
				// loaded, or no adapter yet, it is 0 for the first page.
				request.mOffset = ((Topic) fragment.adapter.getItem(itemCount - 1)).mId;
			} else {
				request.mOffset = 0L;
			}
			RemoteApi.topic(this, request, type, pageSize);
		}
	}
	
	@Override
	public void bindData(int type, List data) {
		// Leave out the topic that is already selected
		if (data.size() > 0) {
			// After a removal, i-- makes the next item, now shifted into index i, get checked too;
			// for [A, current, B] B is still examined.
			for (int i = 0; i < data.size(); i++) {
				Topic t = (Topic) data.get(i);
				if (t.mId.equals(fragment.topic.mId))
					data.remove(i--);
			}
		}
		super.bindData(type, data);
	}
	
	@Override
	public View getProgressView() {
		return fragment.progressView;
	}
	
	/**
	 * The adapter is created once and stored on the fragment, so requestData can read the last
	 * item from it to compute the next offset.
	 */
	@Override
	public BaseListAdapter getAdapter() {
		if (fragment.adapter == null) {
			fragment.adapter = new MentionTopicAdapter2(fragment.getActivity(), fragment.items);
		} 
		return fragment.adapter;
	}
	
	@Override
	public PullToRefreshAdapterViewBase getPullToRefreshView() {
		return fragment.refreshList;
	}
	
	@Override
	public PullToRefreshBase.Mode getPullMode() {
		if (fragment.type == 100) {
			return PullToRefreshBase.Mode.DISABLED;
		} else {
			return PullToRefreshBase.Mode.PULL_FROM_END;
		}
	}
}
