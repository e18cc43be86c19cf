package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FollowRequest;

/**
 * Follows the topic of the tapped row's fan button in TopicListAdapter.
 */
class FanClickListener implements View.OnClickListener{
	
	final TopicListAdapter adapter;
	
	FanClickListener(TopicListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		// When ensureLoggedIn returns true, the click does nothing further.
		if (LoginView.ensureLoggedIn(adapter.context)) {
			return;
		}
		
		
		TopicViewHolder2 topicViewHolder = (TopicViewHolder2) v.getTag();
		FollowRequest request = new FollowRequest();
		request.mIsLike = true;
		request.mType = 1; // Tag
		request.mObjId = ((Topic)adapter.getItem(topicViewHolder.position)).mId;
		// The UI and model change before the request, which has no callback. fanClick keeps
		// hasFanView shown when the row rebinds.
		v.setVisibility(View.GONE);
		((Topic)adapter.getItem(topicViewHolder.position)).mIsFan = true;
		((Topic)adapter.getItem(topicViewHolder.position)).fanClick = true;
		topicViewHolder.hasFanView.setVisibility(View.VISIBLE);
		RemoteApi.follow(null, request);
	}
	
}
