/*
 * Opens the full topic list activity on click, but only when LoginView.ensureLoggedIn returns
 * false for the host activity; when it returns true, nothing is started.
 */
package com.tordelor.bigtoy.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.topic.TopicAllActivity_;
import com.tordelor.bigtoy.common.login.LoginView;

class TopicAddClickListener implements  View.OnClickListener {
	
	  final TopicFragment fragment;
	  TopicAddClickListener(TopicFragment f){
		  fragment= f;
	  }
	
	@Override
	public void onClick(View v) {
		if (!LoginView.ensureLoggedIn((Context) fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(), TopicAllActivity_.class);
			fragment.getActivity().startActivity(intent);
		}
	}
}
