/*
 * Shows the mention screen for a set of media items, a topic list and an optional mentioned topic,
 * and either returns the topic list or starts publishing. Publishing stores a PublishDraft through
 * AppPrefs and binds PublishService; the connection is kept in publishConnection so onDestroy can
 * unbind it. State survives recreation through the "path", "tag" and "topic" keys, and both
 * onCreate and setupViews ensure topics is non-null and seeded with the mentioned name when empty.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.adapter.MentionTopicAdapter;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.publish.PublishBinder;
import com.tordelor.bigtoy.service.publish.PublishDraft;
import com.tordelor.bigtoy.service.publish.PublishService;

import java.util.ArrayList;

public class MentionActivity extends BaseFragmentActivity {

	private static final String TAG = MentionActivity.class.getSimpleName();
	TextView titleText;
	PullToRefreshListView listView;
	TextView publishButton;
	View progressView;
	TextView resultText;

	ArrayList<MediaItem> paths;

	Topic mentionUser;

	ArrayList<String> topics;

	PagedListController resultCallback;
	MentionTopicAdapter adapter;
	ServiceConnection publishConnection;
	PublishBinder publishBinder;

	void returnTopics() {
		Intent i = new Intent();
		i.putStringArrayListExtra("topicList", topics);
		// The topics go back under "topicList", the same key the subclass reads as an extra.
		setResult(34738478, i);
		finish();
	}

	void publish() {
		// Disables the title's right icon, which is the view the subclass binds as publishButton,
		// so its click listener stops firing while publishing.
		findViewById(R.id.title_icon_right).setEnabled(false);
		publishButton.setText(getResources().getString(R.string.title_text_publish_ing));
		publishButton.setEnabled(false);
		AppPrefs.setPublishInfo(new PublishDraft(paths, topics, mentionUser));
		publishConnection = new MentionServiceConnection(this);
		// BIND_AUTO_CREATE creates the service if it is not running; MentionServiceConnection
		// receives the connection callbacks.
		bindService(new Intent(this, PublishService.class), publishConnection, Context.BIND_AUTO_CREATE);
	}

	void setupViews() {
		if (topics == null) {
			topics = new ArrayList<String>();
		}
		// Seeding only an empty list keeps a repeat call, after onCreate already seeded it, from
		// adding the name twice.
		if (topics.size() == 0 && mentionUser != null) {
			topics.add(mentionUser.mName);
		}

		publishButton.setVisibility(View.VISIBLE);
		publishButton.setText(getResources().getString(R.string.title_text_publish));
		titleText.setText(getResources().getString(R.string.title_mention));
		if (mentionUser != null) {
			View header = getLayoutInflater().inflate(R.layout.header_mention, null);
			TextView nameText = (TextView) header.findViewById(R.id.name);
			TextView detailText = (TextView) header.findViewById(R.id.detail);
			nameText.setText(mentionUser.mName);
			// A blank description hides the detail line rather than leaving an empty row.
			if (TextUtils.isEmpty(mentionUser.mDepict)) {
				detailText.setVisibility(View.GONE);
			} else {
				detailText.setText(mentionUser.mDepict);
			}
			listView.getRefreshableView().addHeaderView(header);
		}

		resultCallback = new MentionListController(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Saved values replace any extras loaded earlier; the unchecked casts assume the types
			// written in onSaveInstanceState.
			paths = (ArrayList<MediaItem>) savedInstanceState.getSerializable("path");
			mentionUser = (Topic) savedInstanceState.getSerializable("tag");
			topics = (ArrayList<String>) savedInstanceState.getSerializable("topic");
			if (topics == null) {
				topics = new ArrayList<String>();
			}
			if (topics.size() == 0 && mentionUser != null) {
				topics.add(mentionUser.mName);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (publishConnection != null) {
			unbindService(publishConnection);
		}
		publishConnection = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("path", paths);
		outState.putSerializable("tag", mentionUser);
		outState.putSerializable("topic", topics);
	}
}
