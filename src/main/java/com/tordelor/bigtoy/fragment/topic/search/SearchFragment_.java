/*
 * Binds SearchFragment's views to the fragment_search layout and then calls setupViews. onCreate
 * registers this fragment with its own view notifier. onCreateView inflates the layout when the
 * base returns no view. onViewCreated fires the notifier, which reaches onViewChanged to look up
 * the tab strip, pager, search field and right button. findViewById searches only the current root
 * view, and returns null once onDestroyView has cleared it.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFragment_ extends SearchFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The private notifier is installed only while registration and super.onCreate run; the
		// previous notifier is then put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
			.replaceNotifier(viewNotifier);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_search, container, false);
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
		tabStrip = (PagerSlidingTabStrip) hasViews.findViewById(R.id.pagerindicator);
		viewPager = (ViewPager) hasViews.findViewById(R.id.pager);
		searchEdit = (EditText) hasViews.findViewById(R.id.search_edit);
		rightButton = (TextView) hasViews.findViewById(R.id.right_btn);
		// The clear listener is attached only if the button exists, but setupViews runs regardless
		// and uses searchEdit directly.
		if (rightButton != null) {
			rightButton.setOnClickListener(new SearchClearListener(this));
		}
		setupViews();
	}

}
