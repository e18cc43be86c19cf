/*
 * Holds the views, arguments and adapter for a list of groups to share an InviteSource to. The
 * subclass fills the fields, and setupList styles the divider and hands the fragment to
 * ShareToGroupListHelper.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.adapter.InviteGroupAdapter;
import com.tordelor.bigtoy.util.DensityUtil;

public class ShareToGroupFragment extends Fragment {
    InviteSource shareItem;
    int type;

    TextView result;
    TextView title;
    View progress;
    PullToRefreshListView listView;

    InviteGroupAdapter adapter;

    void setupList() {
        ((ListView)listView.getRefreshableView()).setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        ((ListView)listView.getRefreshableView()).setDividerHeight(DensityUtil.dpToPx(1.0f));
        // The helper reads listView, progress, result, shareItem and type, so these must be bound
        // first.
        new ShareToGroupListHelper(this);
    }
}
