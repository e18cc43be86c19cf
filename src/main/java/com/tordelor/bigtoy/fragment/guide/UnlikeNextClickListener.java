/*
 * Next handler for UnlikeFragment: sends an AddTaskRequest carrying only type 4 through
 * FirstGuideActivity, so the fragment must be hosted by that activity.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.view.View;

import com.tordelor.bigtoy.activity.login.FirstGuideActivity;
import com.tordelor.bigtoy.content.request.AddTaskRequest;

class UnlikeNextClickListener implements View.OnClickListener {
	
	final UnlikeFragment fragment;
	
	UnlikeNextClickListener(UnlikeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((FirstGuideActivity) fragment.getActivity())
				.sendRequest(new AddTaskRequest().setType(4L));
	}
}
