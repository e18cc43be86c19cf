/*
 * Pager fragment showing a topic's feed, with a progress bar for a publish running in the host
 * FeedTagActivity. The feed is loaded at once when ownerId is null, or else the first time the
 * page is shown. When the topic name matches the stored publish tag, the fragment listens to the
 * activity's publish binder. It then updates the bar on each tick and reloads the feed once the
 * publish finishes.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.activity.FeedTagActivity;
import com.tordelor.bigtoy.adapter.TagAdapter;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.service.publish.PublishListener;

import java.util.List;

public class TopicDetailFragment extends AbsBasePagerFragment implements PublishListener {

	private final static String TAG2 = TopicDetailFragment.class.getSimpleName();
	
	PullToRefreshListView pullToRefreshList;
	
	ProgressBar publishProgress;
	
	View progressView;
	
	TextView resultText;
	
	public List<FeedItem2> topicItems;
	
	public String topicName;
	public Long topicId;
	public Long ownerId;
	TagAdapter adapter;
	PagedListController loader;
	boolean isMainTab = false;
	String currentUserId;
	FeedTagActivity activity;
	/**
	 * Bound to the main looper so messages sent from onFinished are handled on the UI thread.
	 */
	Handler uiHandler = new TopicProgressHandler(this, Looper.getMainLooper());
	
	/**
	 * The bar shows only for progress strictly between 0 and 100: 40 shows 40 of 100, while 0 or
	 * 100 hides it.
	 */
	@Override
	public void onTick(int progress) {
		if (progress == 100 || progress == 0) {
			publishProgress.setVisibility(View.GONE);
		} else {
			publishProgress.setVisibility(View.VISIBLE);
			publishProgress.setMax(100);
			publishProgress.setProgress(progress);
		}
	}

	@Override
	public void onProgress(int count, int total) {}
	
	/**
	 * The publish counts as done when there is no binder, the bar reached 100, or it is not
	 * visible; the toast is shown and the feed is requested again from the start. Otherwise
	 * message 0 goes to the handler instead.
	 */
	@Override
	public void onFinished() {
		if (activity.publishBinder == null || publishProgress.getProgress() == 100 || publishProgress.getVisibility() != View.VISIBLE) {
			publishProgress.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
			loader.requestData(1, 0, 0);
		} else {
			uiHandler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void onFailed(Throwable error) {
		publishProgress.setVisibility(View.GONE);
	}
	
	/**
	 * Feeds without an owner load as soon as the views are bound; owned feeds wait for
	 * onPageShown.
	 */
	void loadIfNeeded() {
		if (ownerId == null) {
			refresh();
		}
	}
	
	/**
	 * Listener registration and the bar restore run only when topicName equals the stored publish
	 * tag; the feed is loaded in every case.
	 */
	public void refresh() {
		currentUserId = AppPrefs.getPublishInfoTag();
		if (topicName != null && !TextUtils.isEmpty(currentUserId) && topicName.equals(currentUserId)) {
			if (activity.publishBinder != null) {
				activity.publishBinder.addListener(this);
			}
			if (activity.tag != null && activity.publishBinder != null && activity.publishBinder.isPublishing()) {
				publishProgress.setVisibility(View.VISIBLE);
				publishProgress.setMax(100);
				int progress = activity.publishBinder.getProgress();
				// As in onTick, the bar ends up visible only for progress between 0 and 100,
				// exclusive.
				if (progress == 0 || progress == 100) {
					publishProgress.setVisibility(View.GONE);						
				} else {
					publishProgress.setVisibility(View.VISIBLE);
				}
				publishProgress.setProgress(progress);
			}
		}
		loadTopics();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.resetPlayback();
		}
	}

	/**
	 * The inherited loaded flag keeps an owned feed from reloading each time its page comes back
	 * into view.
	 */
	@Override
	public void onPageShown(int index) {
		if (ownerId != null && !loaded) {
			this.refresh();
			loaded = true;
		}
	}
	
	/**
	 * A new helper replaces any earlier loader, told whether an owner id is set.
	 */
	void loadTopics() {
		loader = new TopicDetailListHelper(this, ownerId != null);
		if (adapter != null) {
			adapter.resetPlayback();
		}
	}
	
	/**
	 * The host must be a FeedTagActivity; refresh, onFinished and onDestroy all use its publish
	 * binder.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (FeedTagActivity)getActivity();
	}
	
	/**
	 * Unregisters from the binder so a later publish does not call back into a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activity.publishBinder != null) {
			activity.publishBinder.removeListener(this);			
		}
	}
}
