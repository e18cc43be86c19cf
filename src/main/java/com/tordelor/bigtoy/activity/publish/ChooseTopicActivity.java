/*
 * Lets the user pick a topic before publishing. Two tabbed topic lists share one list of selected
 * topic names, and that list is handed to PublishActivity. The subclass binds the fields and then
 * calls setupViews. setupViews seeds the shared list with any preselected topic and then sets up
 * the pager with the two tabs built in getInitialTab.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.activity.base.BasePagersFragmentActivity;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.topic.ChooseTopicListFragment;
import com.tordelor.bigtoy.fragment.topic.ChooseTopicListFragment_;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicActivity extends BasePagersFragmentActivity {

	Topic selectedTopic;

	ViewPagerCompat viewPager2;

	PagerSlidingTabStrip tabStrip2;

	TextView topicNameView;

	TextView titleView;

	TextView confirmButton;

	/**
	 * Both list fragments get this same list through setItems, so a choice made in either tab ends
	 * up in the one list that openPublishActivity sends.
	 */
	private ArrayList<String> selectedTopicNames = new ArrayList<String>();

	@Override
	protected int getInitialTab(List<TabInfo> tabs) {
		ChooseTopicListFragment siteTopicFragment = ChooseTopicListFragment_.builder()
				.arg("type", 100).arg("topic_detail", selectedTopic).build();
		siteTopicFragment.setItems(selectedTopicNames);
		ChooseTopicListFragment myTopicFragment = ChooseTopicListFragment_.builder()
				.arg("type", 101).arg("topic_detail", selectedTopic).build();
		myTopicFragment.setItems(selectedTopicNames);
		TabInfo siteTopic = new TabInfo(0, "站内活动", siteTopicFragment);
		TabInfo myTopic = new TabInfo(1, "我关注的频道", myTopicFragment);
		tabs.add(siteTopic);
		tabs.add(myTopic);
		return 0;
	}

	void goBack() {
		onBackPressed();
	}

	void openPublishActivity() {
		Intent intent = new Intent(ChooseTopicActivity.this, PublishActivity.class);
		intent.putExtra("topics", selectedTopicNames);
		// With CLEAR_TOP, if a PublishActivity is already in the task, the activities above it
		// (this one included) are removed rather than a second copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(intent);
	}

	void setupViews() {
		titleView.setText("请选择发布频道");
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText("确定");
		// With no preselected topic, the shared list starts empty and the name label keeps its
		// layout text.
		if (selectedTopic != null) {
			selectedTopicNames.add(selectedTopic.mName);
			topicNameView.setText(selectedTopic.mName);
		}
		setupPager(viewPager2, styleTabStrip(tabStrip2));
	}

}
