/*
 * Final step of topic creation. publishTopic packs the name, brief and optional brand id into a
 * Topic marked for creation. It then binds to PublishService with a PublishServiceConnection that
 * carries that Topic. Only one connection is kept: it is replaced on each publish and released in
 * onDestroy.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.publish.PublishService;

public class CreateTopicPublishFragment extends Fragment {

	TextView title;

	String topicName;

	String briefText;

	Long brandId;

	ServiceConnection connection;

	void goBack() {
		getActivity().onBackPressed();
	}

	void publishTopic() {
		Topic topic = new Topic();
		topic.mName = topicName;
		topic.mDesc = briefText;

		topic.mIsNeedCreate = true;

		// Left at the Topic default when no brand id was passed.
		if (brandId != null)
			topic.mBrandId = brandId;

		// Any earlier binding is released first, so repeated taps hold at most one.
		if (connection != null)
			getActivity().unbindService(connection);
		connection = new PublishServiceConnection(this, topic);
		// BIND_AUTO_CREATE starts the service if it is not already running.
		getActivity().bindService(
				new Intent(getActivity(), PublishService.class), connection,
				Context.BIND_AUTO_CREATE);
	}

	void showTitle() {
		// A null or empty name shows an empty title.
		title.setText(TextUtils.isEmpty(topicName) ? "" : topicName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connection != null) {
			// unbind the service
			getActivity().unbindService(connection);
		}
		// Cleared so a later call cannot unbind the same connection again.
		connection = null;

	}


}
