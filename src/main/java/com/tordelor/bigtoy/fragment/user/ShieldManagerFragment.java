/*
 * Screen showing a titled pull-to-refresh list. Once a subclass has bound the views, initViews
 * sets the title, gives the inner ListView a 1dp list_divider_line divider and creates
 * ShieldListLoader. goBack hands control to the activity's back handling.
 */
package com.tordelor.bigtoy.fragment.user;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.InviteFriendsAdapter2;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.util.DensityUtil;

public class ShieldManagerFragment extends Fragment {
    TextView titleText;

    View progressView;

    PullToRefreshListView listView;

    TextView resultText;

    PagedListController loader;
    InviteFriendsAdapter2 adapter;


    void initViews() {
        // titleText and listView must already be bound; initViews is called only after view
        // lookup.
        titleText.setText(R.string.shield_mgr);
        ((ListView) listView.getRefreshableView()).setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        ((ListView) listView.getRefreshableView()).setDividerHeight(DensityUtil.dipToPx(1));
        loader = new ShieldListLoader(this);
    }

    void goBack() {
        // Uses the activity's back behaviour, so whatever the activity does on back also applies
        // here.
        getActivity().onBackPressed();
    }
}
