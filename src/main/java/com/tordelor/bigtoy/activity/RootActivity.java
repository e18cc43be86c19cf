package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.ProgressListener;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.connection.MessageListener2;
import com.tordelor.bigtoy.common.connection.StatsBus;
import com.tordelor.bigtoy.common.connection.XmppTask;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.common.update.UpdateManager;
import com.tordelor.bigtoy.fragment.MainFragment_;
import com.tordelor.bigtoy.fragment.SocialFragment_;
import com.tordelor.bigtoy.fragment.UserFragment_;
import com.tordelor.bigtoy.fragment.common.TencentWebFragment;
import com.tordelor.bigtoy.fragment.common.TencentWebFragment_;
import com.tordelor.bigtoy.fragment.topic.search.SearchFragment_;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.model2.UnreadResponse;
import com.tordelor.bigtoy.model2.WelfareResponse;
import com.tordelor.bigtoy.receiver.ConnectReceiver;
import com.tordelor.bigtoy.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Root screen with four tabs hosted in R.id.content: 0 main, 1 social, 2 user, 3 web. Search is
 * laid over android.R.id.content instead and is not a tab.
 */
public class RootActivity extends BaseFragmentActivity implements
		OnClickListener, ProgressListener, ResultCallback, MessageListener2 {
	/**
	 * Stays -1 until the first switchTab call. dispatchTouchEvent compares
	 * TouchHandler.getTouchCount against it.
	 */
	public int currentTab = -1;
	ViewGroup bottomBar;
	TextView shareWeixinBtn;
	TextView welfareText;
	RelativeLayout shareFloatView;
	View communicatePoint;
	FrameLayout contentFrame;
	TextView shareLinkBtn;
	TextView shareFriendsBtn;

	TextView bottomLoginView;
	WelfareResponse topicData;
	MainFragment_ mainFragment;
	UserFragment_ userFragment;
	SocialFragment_ socialFragment;
	SearchFragment_ searchFragment;
	TencentWebFragment webFragment;
	private FragmentManager fragmentManager;
	/**
	 * Static, so the pending-exit flag is shared by every RootActivity instance.
	 */
	static Boolean exitPending = false;
	/**
	 * Stays null unless the launching intent carries an "express_login" extra, which
	 * RootActivity_.loadExtras reads.
	 */
	Boolean expressLogin;
	/**
	 * Set once RootGuideCallback has opened the first guide.
	 */
	boolean guideShown;

	void openLoginScreen() {
		LoginView.ensureLoggedIn(this);
	}

	/**
	 * Fragments that were never created are still null and are skipped.
	 */
	private void hideAllFragments(FragmentTransaction traction) {
		if (mainFragment != null) {
			traction.hide(mainFragment);
		}
		if (socialFragment != null) {
			traction.hide(socialFragment);
		}
		if (userFragment != null) {
			traction.hide(userFragment);
		}
		if (webFragment != null) {
			traction.hide(webFragment);
		}
	}

	private void clearTabSelection() {
		for (int i = 0; i < bottomBar.getChildCount(); i++) {
			bottomBar.getChildAt(i).setSelected(false);
		}
	}

	@Override
	public void onStart(int tag) {
	}

	/**
	 * Tab fragments are created on the first visit and afterwards only shown or hidden, so their
	 * state survives tab changes. Case 3 needs topicData.mData to be non-null, and only the 1024
	 * welfare reply sets it.
	 */
	private void switchTab(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// currentTab 0 means mainFragment was already created. This runs even when index is 0
		// again.
		if (currentTab == 0) {
			mainFragment.onStop();
		}
		hideAllFragments(transaction);
		currentTab = index;
		switch (index) {
		case 0:
			if (mainFragment == null) {
				mainFragment = new MainFragment_();
				transaction.add(R.id.content, mainFragment);
			} else {
				transaction.show(mainFragment);

			}
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			break;
		case 1:
			if (socialFragment == null) {
				socialFragment = new SocialFragment_();
				transaction.add(R.id.content, socialFragment);
			} else {
				transaction.show(socialFragment);
			}
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			break;
		case 2:
			if (userFragment == null) {
				userFragment = new UserFragment_();
				transaction.add(R.id.content, userFragment);
			} else {
				transaction.show(userFragment);
			}
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			break;
		case 3:
			if (webFragment == null) {
				webFragment = TencentWebFragment_
						.builder()
						.arg("title", topicData.mData.mName)
						.arg("url",
								topicData.mData.mH5Url).buildFragment();
				transaction.add(R.id.content, webFragment);
			} else {
				transaction.show(webFragment);
			}
			// Only the web tab resizes the window for the keyboard. The other tabs pan.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			break;
		}
		// An index outside 0..3 still hides every fragment and stores itself in currentTab.
		transaction.commit();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Request id 1024 is matched in onSuccess.
		RemoteApi.welfare(this, new CarTypeFragment(), 1024);
		fragmentManager = getSupportFragmentManager();
		connectService();
		loadUserInfo();
		if (expressLogin != null && expressLogin) {
			UpdateManager.getInstance().checkUpdate(this, false);
		}
		// Runs only on a fresh create with a logged-in user. The "add_task" pref key includes the
		// user id, so the guide task runs once per user.
		if (savedInstanceState == null
				&& ToysApplication.getCurrentUser()!=null
				&& !PrefsUtils.getBooleanPref("add_task"
						+ ToysApplication.getCurrentUserId(), false)) {
			RemoteApi.task(new RootGuideCallback(this), new CarTypeFragment(),
					100, 500);
		}

	}

	/**
	 * Because super is not called, the framework does not recreate tab fragments beside the ones
	 * switchTab creates.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is intentionally not saved.
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from releaseResources is ignored so destruction always finishes.
		try {
			releaseResources();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		stopped = false;
		setIntent(intent);
		// A topic_detail extra only opens FeedTagActivity_ and leaves the bottom bar as it is.
		if (getIntent().getSerializableExtra("topic_detail") != null) {
			Topic t = (Topic) getIntent()
					.getSerializableExtra("topic_detail");
			Intent i = new Intent(this, FeedTagActivity_.class);
			i.putExtra("topic_detail", t);
			startActivity(i);
		} else {
			refreshBottomBar();
		}
	}

	/**
	 * Logs the XMPP connection out. Throws when SmackService never started the StatsBus executor.
	 */
	void releaseResources() {
		StatsBus.getInstance().submit(XmppTask.createLogoutTask());
	}

	/**
	 * Needs bound views. It is called from onViewChanged and onNewIntent, and it always ends on
	 * tab 0.
	 */
	void refreshBottomBar() {
		AppPrefs.setJustLook(true);
		if (ToysApplication.getCurrentUser() == null) {
			bottomBar.setVisibility(View.GONE);
			bottomLoginView.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			bottomLoginView.setVisibility(View.GONE);
			for (int i = 0; i < bottomBar.getChildCount(); i++) {
				bottomBar.getChildAt(i).setOnClickListener(this);
			}
			bottomBar.getChildAt(0).setSelected(true);
			// RootInitRunnable runs off the UI thread.
			new Thread(new RootInitRunnable(this)).start();
		}
		switchTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both registered again on every resume and removed in onPause with the same key.
		ConnectReceiver.addListener(42343246, this);
		XmppTask.addListener(42343246, this);
		if (searchFragment != null && !searchFragment.isHidden()) {
			searchFragment.restoreSearch();
		}

	}

	@Override
	protected void onPause() {
		XmppTask.removeListener(42343246);
		ConnectReceiver.removeListener(42343246);
		super.onPause();
	}

	@Override
	public void onSuccess(Object data, int id) {
		switch (id) {
		case 1024:
			// mData may be null. The welfare text is shown either way, but its text is set only
			// when mData exists.
			if (data instanceof WelfareResponse) {
				topicData = (WelfareResponse) data;
				welfareText.setVisibility(View.VISIBLE);
				if (topicData.mData != null){
					welfareText.setText(topicData.mData.mName);
				}
				
			}

			break;
		case 0:
			// Any reply with id 0 is cast to UnreadResponse without a check.
			UnreadResponse resp = (UnreadResponse) data;
			if (resp.mUnread) {
				communicatePoint.setVisibility(View.VISIBLE);
			} else {
				communicatePoint.setVisibility(View.GONE);
			}
			break;
		}

	}

	@Override
	public void onFailure(Throwable throwable, int tag) {

	}

	@Override
	public void onFinish(int tag) {

	}

	@Override
	public void onProgress(int code) {

	}

	public void loadUserInfo() {
		if (ToysApplication.getCurrentUser()!=null && ToysApplication.getCurrentUser().mUserId != null) {
			RemoteApi.unread(this, new CarTypeFragment());
		}
	}

	/**
	 * Any message shows the dot. The null check covers messages that arrive before views are
	 * bound.
	 */
	@Override
	public void onMessage(String message) {
		if (communicatePoint != null) {
			communicatePoint.setVisibility(View.VISIBLE);
		}

	}

	public void setCommunicatePointVisibility(int v) {
		communicatePoint.setVisibility(v);
	}

	/**
	 * Entries are added but never removed by this class.
	 */
	private List<TouchHandler> listeners = new ArrayList<TouchHandler>();

	public void addListener(TouchHandler listener) {
		listeners.add(listener);
	}

	/**
	 * Handlers receive the event only when their getTouchCount equals currentTab. Normal dispatch
	 * always follows, and its result is returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (TouchHandler listener : listeners) {
			if (currentTab == listener.getTouchCount()) {
				listener.dispatchTouch(ev);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Back is handled in this order: a visible search is hidden, then a visible web page may
		// consume it, and only then does the exit flow run.
		if (searchFragment != null && !searchFragment.isHidden()) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(searchFragment);
			transaction.commit();

		} else if (webFragment!=null && !webFragment.isHidden() && webFragment.handleBackPressed()){
			//do nothing
		}else {
			handleBackPress();
		}
	}

	/**
	 * The first press shows a toast and schedules RootResetTimerTask after 2000 ms. A press while
	 * exitPending is true exits.
	 */
	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Timer().schedule(new RootResetTimerTask(this), 2000);

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Zoom in on enter and zoom out on pop. A reused search fragment also restores its search.
	 */
	public void showSearchFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.zoom_in, R.anim.none,
				R.anim.none, R.anim.zoom_out);
		if (searchFragment == null) {
			searchFragment = new SearchFragment_();
			transaction
					.add(android.R.id.content, searchFragment);
		} else {
			transaction.show(searchFragment);
			searchFragment.restoreSearch();
		}
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// The tab view's tag must be a numeric String, for example "2", or parseInt throws.
		int index = Integer.parseInt((String) v.getTag());
		if (index != currentTab) {
			clearTabSelection();
			v.setSelected(true);
			switchTab(index);
		}
		// Tab 2 reloads user info on every click, even when it is already selected. userFragment
		// exists by then because switchTab(2) created it.
		if (index == 2) {
			userFragment.loadUserInfo();
		}

	}

}
