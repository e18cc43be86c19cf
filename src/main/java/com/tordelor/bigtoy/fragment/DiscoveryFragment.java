/*
 * Drives a discovery screen with a tab pager and a search overlay. setupPager hands the pager and
 * its indicator to IndicatorFragment.initTabs, and addTabs supplies the single hot tab. showSearch
 * reveals the search row, focuses the edit field, opens the keyboard and shows a child
 * SearchFragment that listens to the field's text; hideSearch reverses each step.
 */
package com.tordelor.bigtoy.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.IndicatorFragment;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.TitleIndicator;
import com.tordelor.bigtoy.fragment.discovery.HotFragment_;
import com.tordelor.bigtoy.fragment.topic.search.SearchFragment;
import com.tordelor.bigtoy.fragment.discovery.SearchFragment_;

import java.util.List;

public class DiscoveryFragment extends IndicatorFragment {
	ViewGroup searchLayout;
	EditText searchEdit;
	TitleIndicator tabIndicator;
	ViewPager pager;
	
	ViewGroup searchContainer;

	/**
	 * Created by the first showSearch and kept for later calls; it also serves as a TextWatcher on
	 * searchEdit.
	 */
	SearchFragment searchFragment;
	
	void setupPager() {
		initTabs(pager, tabIndicator);
	}
	
	
	void showSearch() {
		searchLayout.setVisibility(View.VISIBLE);
		// Focus is set before the keyboard is requested because showSoftInput acts on the focused
		// view.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        setKeyboardVisible(false);
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        // Created and added only once, and later calls just show it. The text watcher is removed
        // before being added so it is registered on the current searchEdit exactly once.
        if (searchFragment == null) {
        	searchFragment = SearchFragment_.builder().build();
        	trans.add(R.id.discovery_framlayout, searchFragment);
        }
        searchEdit.removeTextChangedListener(searchFragment);
        searchEdit.addTextChangedListener(searchFragment);
        trans.show(searchFragment).commit();
	}
	
	void hideSearch() {
		// Clearing the text also reaches the search fragment through its text watcher before the
		// overlay is hidden.
		searchEdit.setText(null);
		searchLayout.setVisibility(View.GONE);
		setKeyboardVisible(true);
		getChildFragmentManager().beginTransaction().hide(searchFragment).commit();
	}
	
	// true hides the soft keyboard, false shows it
	private void setKeyboardVisible(boolean visible) {
		// The service is reached through the edit field's context, and hiding uses that field's
		// window token.
		InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (visible) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		} else {
			imm.showSoftInput(searchEdit, 0);
		}
	}

	@Override
	protected int addTabs(List<TabInfo> tabs) {
		// Exactly one tab is added, labelled from a string resource and backed by HotFragment_.
		tabs.add(new TabInfo(1, getResources().getString(R.string.fragment_discovery_title_hot), HotFragment_.class));
		return 0;
	}

}
