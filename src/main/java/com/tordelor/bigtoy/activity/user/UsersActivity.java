/*
 * Lists the users a profile follows, or its fans, depending on type. UsersActivity_ fills userId,
 * ownerId and type from the intent extras, binds the views and calls updateTitle, which picks the
 * title and creates the page loader. onCreate and onSaveInstanceState keep the three values across
 * recreation.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.adapter.FansListAdapter;
import com.tordelor.bigtoy.common.PagedListController;

public class UsersActivity extends BaseFragmentActivity {

    long userId;

    long ownerId;

    int type;  //0: 关注 1：粉丝

    public PullToRefreshListView listView;

    TextView resultText;

    TextView titleText;

    View progressView;

    PagedListController listener;

    FansListAdapter adapter;

    void closeActivity() {
        finish();
    }

    /**
     * Chooses one of four titles: when the viewer is the owner it uses the own following or fans
     * title, otherwise the his variants. Example: userId 5, ownerId 9 and type 1 give
     * title_fans_his. Any type other than 0 counts as fans.
     */
    void updateTitle() {
        if(userId != ownerId) {
            if(type == 0) {
                titleText.setText(getResources().getText(R.string.title_foll_his));
            }else {
                titleText.setText(getResources().getText(R.string.title_fans_his));
            }
        }else {
            if(type == 0) {
                titleText.setText(getResources().getText(R.string.title_foll));
            }else {
                titleText.setText(getResources().getText(R.string.title_fans));
            }
        }

        listener = new UsersPageLoader(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after UsersActivity_ has read the extras, so saved values take precedence.
        if(savedInstanceState != null) {
            userId = savedInstanceState.getLong("user_id");
            ownerId = savedInstanceState.getLong("owner_id");
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is overridden in UsersActivity_ to reload the extras from the new intent.
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("user_id", userId);
        outState.putLong("owner_id", ownerId);
        outState.putInt("type", type);
    }

}
