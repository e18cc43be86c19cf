/*
 * Opens a channel list page for the clicked type button. It sets the activity title and passes the
 * type to TopicListFragment as topic_type.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.topic.TopicListFragment;
import com.tordelor.bigtoy.fragment.topic.TopicListFragment_;

class TopicTypeClickListener implements View.OnClickListener {

	final TopicAllActivity activity;

	TopicTypeClickListener(TopicAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int type = 0;
		String title = "选择频道";
		// The car, moto and active ids map to types 1, 2 and 3; any other id keeps 0 and the
		// generic title.
		switch (v.getId()) {
		case R.id.topic_type_car:
			type = 1;
			title = "汽车频道";
			break;
		case R.id.topic_type_moto:
			type = 2;
			title = "机车频道";

			break;
		case R.id.topic_type_active:
			type = 3;
			title = "活动频道";
			break;
		}
		activity.titleText.setText(title);
		TopicListFragment frag = TopicListFragment_.createBuilder().arg("topic_type", type).createFragment();
		activity.onPagerFragment(frag);
	}
}
