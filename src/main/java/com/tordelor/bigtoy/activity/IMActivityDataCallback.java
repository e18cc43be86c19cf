/*
 * Handles the feed-detail reply for the IM screen. A reply without an error hides the result text,
 * and a non-empty list makes the first feed the one that the comment page shows. When a tag-1
 * request finishes, whether it succeeded or not, the pager's touch mode is turned on.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model2.DetailResponse;

import java.util.List;

class IMActivityDataCallback implements ResultCallback<DetailResponse>{

	private final IMActivity activity;
	
	IMActivityDataCallback(IMActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart(int tag) {
	}

	@Override
	public void onSuccess(DetailResponse resp, int tag) {
		if (resp != null && !resp.hasError()) {
			activity.resultText.setVisibility(View.GONE);
			List<FeedItem2> resul = resp.getList();
			// The first feed's id goes to fragments[0], which IMPagerAdapter must already have
			// filled. The chat then stops counting as private only.
			if (resul.size() > 0) {
				activity.titleIndicator
						.setVisibility(View.VISIBLE);
				activity.feedId = resul.get(0).mFeedId;
				activity.fragments[0]
						.setFeedId(activity.feedId);
				activity.isPrivateChat = false;
			}
		}
	}

	@Override
	public void onFailure(Throwable throwable, int tag) {
	}

	@Override
	public void onFinish(int tag) {
		// onFinish runs for other tags too, but only tag 1 changes the pager.
		if(tag == 1){
			activity.pager.setViewTouchMode(true);
		}
	}
}
