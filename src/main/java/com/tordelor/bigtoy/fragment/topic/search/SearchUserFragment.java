/*
 * Shows user search results in a pull-to-refresh list, with loading done by a SearchUserLoader
 * built after the views are bound. searchUsers records the keyword and starts a type 1 load from
 * offset 0.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.UserListAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public class SearchUserFragment extends AbsBasePagerFragment {
	UserListAdapter userAdapter;
	PullToRefreshListView listView;
	View progressView;
	PagedListController loader;
	
	public String keyword;
	
	TextView resultText;
	
	void setupList() {
		// noCache is true when a keyword was handed over before the list was set up.
		loader = new SearchUserLoader(this, !TextUtils.isEmpty(keyword));
		ListView lv = (ListView) listView.getRefreshableView();
		lv.setOnTouchListener(new SearchUserTouchListener(this));
	}
	
	public void searchUsers(String v) {
		this.keyword = v;
		loader.startLoad(1, 0, 0);
	}
}
