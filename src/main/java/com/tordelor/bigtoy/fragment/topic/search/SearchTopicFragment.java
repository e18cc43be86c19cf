/*
 * Shows topic search results in a pull-to-refresh list, with loading handed to a SearchTopicLoader
 * created once the views are bound. searchTopics stores the keyword and starts a type 1 load from
 * offset 0.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.TopicSimpleAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public class SearchTopicFragment extends AbsBasePagerFragment {
	TopicSimpleAdapter topicAdapter;
	PullToRefreshListView listView;
	View progressView;
	TextView resultText;
	PagedListController loader;
	
	public String keyword;
	
	void setupList() {
		// The loader gets noCache set when a keyword was already present.
		loader = new SearchTopicLoader(this, !TextUtils.isEmpty(keyword));
		ListView lv = (ListView) listView.getRefreshableView();
		lv.setOnTouchListener(new SearchTopicTouchListener(this));
	}
	
	public void searchTopics(String v) {
		this.keyword = v;
		loader.startLoad(1, 0, 0);
	}
}
