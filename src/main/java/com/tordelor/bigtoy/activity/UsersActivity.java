/*
 * Shows a list of users that loads more when pulled from the end, titled either as followed users
 * or as fans, and either as the viewer's own list or another user's. setupPage expects the view
 * fields and the id extras to be set already; it initialises the refresh helper, sets the title
 * and starts the first load.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.UserListAdapter2;
import com.tordelor.bigtoy.common.BaseActivity;
import com.tordelor.bigtoy.common.PullRefreshHelper;
import com.tordelor.bigtoy.view.refrash.RefreshMode;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

public class UsersActivity extends BaseActivity{
	
	int type;
	long owner_id;
	long user_id;
	
	ListView listView;
	View progressView;
	SwipeRefreshAndLoadLayout swipeLayout;
	TextView titleText;
	TextView resultText;
	UserListAdapter2 userAdapter;
	
	PullRefreshHelper dataLoader = new UsersRefreshHelper(this);
	
	void setupPage()
	{
		// 初始化刷新帮助类
		dataLoader.init();

		swipeLayout.setmMode(RefreshMode.PULL_FROM_END);
		// Equal ids pick the viewer's own titles, and that includes both ids left at 0 when no
		// extras arrive. Type 0 picks the followed-users strings and any other value picks the
		// fans strings.
		if(user_id!=owner_id)
		{
			titleText.setText(type==0? getResources().getText(R.string.title_foll_his):getResources().getText(R.string.title_fans_his));
		}
		else
		{
			titleText.setText(type==0? getResources().getText(R.string.title_foll):getResources().getText(R.string.title_fans));
		}
		dataLoader.loadData(0, 0, 0);
	}
	
	void exit()
	{
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
}
