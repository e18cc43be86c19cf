/*
 * Holds a user list whose refresh helper is created in the constructor, before views exist.
 * initViews sets the helper up in DISABLED mode, unlike the topic fragment's PULL_FROM_END.
 */
package com.tordelor.bigtoy.fragment.discovery;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.adapter.UserListAdapter;
import com.tordelor.bigtoy.common.PullRefreshHelper;
import com.tordelor.bigtoy.view.refrash.RefreshMode;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

public class SearchUserFragment
        extends Fragment
{

    TextView resultText;

    ListView listView;

    View progressView;

    public SwipeRefreshAndLoadLayout refreshLayout;

    public String keyword;

    PullRefreshHelper refreshHelper;

    UserListAdapter userAdapter;

    public SearchUserFragment()
    {
        refreshHelper = new UserRefreshCallback(this);
    }

    void initViews(){
        // Requires progressView and listView to be bound first, as the subclass's onViewChanged
        // does before calling here.
        progressView.setVisibility(View.GONE);
        refreshHelper.initialize();
        refreshHelper.setMode(RefreshMode.DISABLED);
        listView.setOnTouchListener(new UserTouchListener(this));
    }

}
