/*
 * Binds ChatFragment to its layout and arguments. onCreate installs this instance's view notifier,
 * registers the fragment with it and reads the topic_detail argument. It then delegates to super
 * and restores the previous notifier. onCreateView inflates fragment_im_group unless the parent
 * already returned a view. onViewCreated triggers onViewChanged, which looks up the views by id
 * and then calls setupView.
 */
package com.tordelor.bigtoy.fragment.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatFragment_ extends ChatFragment implements
		HasViews, OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	private void initOnCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readArguments();
	}

	public static ChatFragmentBuilder builder() {
		return new ChatFragmentBuilder();
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so lookups find nothing then.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes registerOnViewChangedListener add this fragment to its own notifier
		// rather than whichever notifier was current.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		initOnCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.fragment_im_group, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clearing the root makes findViewById return null once the view has been destroyed.
		rootView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		frameLayout = (FrameLayout) hasViews.findViewById(R.id.frame);
		resultText = (TextView) hasViews.findViewById(R.id.result_text);
		listView = (PullToRefreshListView) hasViews
				.findViewById(R.id.refrash_list);
		progressView = hasViews.findViewById(R.id.progress);
		setupView();
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("topic_detail")) {
				topicDetail = (Topic) args.getSerializable("topic_detail");
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewNotifier.notifyViewChanged(this);
	}

}
