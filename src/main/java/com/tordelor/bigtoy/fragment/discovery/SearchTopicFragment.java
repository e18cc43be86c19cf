/*
 * Holds a list view driven by a topic refresh helper, which the constructor creates before any
 * view exists and initViews sets up once the view fields are bound.
 */
package com.tordelor.bigtoy.fragment.discovery;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.adapter.TopicListAdapter;
import com.tordelor.bigtoy.common.PullRefreshHelper;
import com.tordelor.bigtoy.view.refrash.RefreshMode;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

public class SearchTopicFragment
        extends Fragment
{

    TextView resultText;

    ListView listView;

    View progressView;

    SwipeRefreshAndLoadLayout refreshLayout;

    public String keyword;

    public PullRefreshHelper refreshHelper;

    TopicListAdapter topicAdapter;

    public SearchTopicFragment()
    {
        refreshHelper = new TopicRefreshCallback(this);
    }

    void initViews(){
        // Requires progressView and listView to be bound first. The subclass's onViewChanged does
        // that before calling here; an earlier call would throw a NullPointerException.
        progressView.setVisibility(View.GONE);
        refreshHelper.initialize();
        refreshHelper.setMode(RefreshMode.PULL_FROM_END);
        listView.setOnTouchListener(new TopicTouchListener(this));
    }

}
