/*
 * Holds the state for choosing a topic from a pull-to-refresh list: a type (100 unless an argument
 * overrides it), an optional topic, items set from outside, and an adapter. startLoading hands the
 * fragment to a ChooseTopicListLoader.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.MentionTopicAdapter2;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;

public class ChooseTopicListFragment extends AbsBasePagerFragment{

	    View progressView;

	    TextView emptyText;

	    PullToRefreshListView refreshList;

	    int type=100;

	    Topic topic;
	    
	    public void setItems(ArrayList<String> items) {
			this.items = items;
		}
	    
	    ArrayList<String> items;

	    MentionTopicAdapter2 adapter;

	    void startLoading() {
	        // The loader is not stored, so all its work rests on what its constructor starts.
	        new ChooseTopicListLoader(this);
	    }
}
