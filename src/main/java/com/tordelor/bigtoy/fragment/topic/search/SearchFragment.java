/*
 * Hosts a two-tab search screen, with topics at page 0 and users at page 1, driven by an EditText
 * whose text is kept in keyword. Each edit reaches afterTextChanged. That method clears both
 * result lists, then either stops both loaders or starts a topic search and a user search with the
 * new keyword. setupViews runs once the views are bound: it wires the text and key listeners and
 * passes any preset keyword on to both page fragments. The right button's label and handleClear
 * follow one rule: empty text means cancel and leave, otherwise clear the text.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.AbsBasePagersFragment;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.List;

public class SearchFragment extends AbsBasePagersFragment implements TextWatcher {
	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	EditText searchEdit;
	TextView rightButton;
	
	/**
	 * Mirrors the search text after each edit; it can also be preset through setKeyword before the
	 * views are set up.
	 */
	String keyword;
	void setupViews() {
		setupPager(viewPager, styleTabStrip(tabStrip));
		if(viewPager != null && adapter != null && adapter.getCount() == 2) {
			
		}
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		if(!TextUtils.isEmpty(keyword)) {
			// These casts depend on getInitialPage adding the topic tab before the user tab.
			SearchTopicFragment topicFragment = (SearchTopicFragment) adapter.getItem(0);
			SearchUserFragment userFragment = (SearchUserFragment) adapter.getItem(1);
			topicFragment.keyword = this.keyword;
			userFragment.keyword = this.keyword;
		}
		// Setting the text fires afterTextChanged, so a non-empty keyword starts searching once
		// both pages have their loaders. Focus and the soft keyboard are then requested.
		restoreSearch();
	}
	
	@Override
	protected int getInitialPage(List<TabInfo> fragments) {
		fragments.add(new TabInfo(0, getResources().getString(R.string.fragment_discovery_search_title_topic), 
				SearchTopicFragment_.class));
		fragments.add(new TabInfo(1, getResources().getString(R.string.fragment_discovery_search_title_user), 
				SearchUserFragment_.class));
		// The tabs are added in this order and the pager opens on the topic tab; the index-based
		// casts elsewhere rely on this.
		return 0;
	}
	
	void handleClear() {
		// With empty text, the keyboard is hidden and the screen is left. Otherwise, clearing the
		// text runs afterTextChanged with an empty keyword, which stops both searches and relabels
		// the button to cancel.
		if(TextUtils.isEmpty(keyword)) {
			setKeyboardVisible(true);
			getActivity().onBackPressed();
		}else {
			searchEdit.setText(null);
		}
	}
	
	public void setKeyword(String v) {
		this.keyword = v;
	}
	
	public void setSearchText(String v) {
		searchEdit.setText(v);
		if(!TextUtils.isEmpty(v)) {
			// Selecting the whole keyword, for example 0 to 5 for a five-character word, lets the
			// next typed character replace it.
			searchEdit.setSelection(0, v.length());
		}
	}
	
	public void restoreSearch() {
		setSearchText(this.keyword);
		searchEdit.requestFocus();
		setKeyboardVisible(false);
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Switching tabs hides the soft keyboard.
		setKeyboardVisible(true);
	}
	// true hides the soft keyboard, false shows it
	public void setKeyboardVisible(boolean visible) {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		if(visible) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}else {
			imm.showSoftInput(searchEdit, 0);
		}
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		this.keyword = s.toString();
		// The label tells what handleClear will do next: cancel when the text is empty, clear
		// otherwise.
		if(TextUtils.isEmpty(this.keyword)) {
			rightButton.setText(getString(R.string.cancel));
		}else {
			rightButton.setText(getString(R.string.clear));
		}
		// Results are handled only once both pages exist in the pager adapter.
		if(viewPager != null && adapter != null && adapter.getCount() == 2) {
			clearResults();
			SearchTopicFragment topicFragment = (SearchTopicFragment) adapter.getItem(0);
			SearchUserFragment userFragment = (SearchUserFragment) adapter.getItem(1);
			// For an empty keyword, both loaders are flagged cancelled, their pull gestures are
			// disabled and their just-cleared lists are redrawn. Nothing happens until both pages
			// have created their loaders.
			if(TextUtils.isEmpty(this.keyword)) {
				if(topicFragment.loader != null && userFragment.loader != null) {
					topicFragment.loader.cancelled = true;
					userFragment.loader.cancelled = true;
					
					topicFragment.loader.getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
					userFragment.loader.getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);

					topicFragment.loader.getAdapter().notifyDataSetChanged();
					userFragment.loader.getAdapter().notifyDataSetChanged();
				}
			}else {
				if(topicFragment.loader != null && userFragment.loader != null) {
					// The cancelled flags left by an earlier empty keyword are reset before both
					// searches start.
					topicFragment.loader.cancelled = false;
					userFragment.loader.cancelled = false;
					topicFragment.searchTopics(this.keyword);
					userFragment.searchUsers(this.keyword);
				}
			}
			
		}
	}
	
	public void clearResults() {
		// Empties each page's adapter whose loader exists; a page without a loader is left alone.
		if(adapter != null && adapter.getCount() == 2) {
			SearchTopicFragment topicFragment = (SearchTopicFragment) adapter.getItem(0);
			if(topicFragment.loader != null) {
				topicFragment.loader.getAdapter().clear();
			}
			SearchUserFragment userFragment = (SearchUserFragment) adapter.getItem(1);
			if(userFragment.loader != null) {
				userFragment.loader.getAdapter().clear();
			}
		}
	}
}
