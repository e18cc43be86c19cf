/*
 * Binds SearchTopicFragment to the default_layout_pull_listview layout and then calls setupList.
 * onCreate registers this fragment with its own notifier. onCreateView inflates the layout if the
 * base returns no view. onViewCreated fires the notifier so onViewChanged can look up the list,
 * progress view and result text. findViewById searches only the current root view and yields null
 * after onDestroyView clears it.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchTopicFragment_ extends SearchTopicFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
			.replaceNotifier(viewNotifier);
		// The private notifier is installed only while registration and super.onCreate run, then
		// the previous one is restored.
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.default_layout_pull_listview, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		super.onDestroyView();
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public View findViewById(int id) {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		listView = (PullToRefreshListView) hasViews.findViewById(R.id.refrash_list);
		progressView = hasViews.findViewById(R.id.progress);
		resultText = (TextView) hasViews.findViewById(R.id.result_text);
		// setupList needs listView assigned first, because it reaches into the list's refreshable
		// view.
		setupList();
	}

}
