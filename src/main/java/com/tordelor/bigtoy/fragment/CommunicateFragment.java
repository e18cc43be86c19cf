/*
 * Shows the current user's message list with a title bar, a settings panel over a translucent
 * background, and pull-to-refresh. Setup runs once the views are bound: setupTitleBar stops the
 * refresh helper, registers the fragment with ResultManager and attaches the item click handler. A
 * result delivered to onResult reloads the list through refreshMessages, which also asks the host
 * RootActivity to update its unread count. Tapping an item opens either the chat screen or the
 * feed detail screen, and an item with status 0 is first reported read through ActionService.
 */
package com.tordelor.bigtoy.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.IMActivity_;
import com.tordelor.bigtoy.activity.RootActivity;
import com.tordelor.bigtoy.adapter.MessageListAdapter;
import com.tordelor.bigtoy.common.PullRefreshHelper;
import com.tordelor.bigtoy.common.action.ActionService;
import com.tordelor.bigtoy.common.event.ResultListener;
import com.tordelor.bigtoy.common.event.ResultManager;
import com.tordelor.bigtoy.model.MessageItem;
import com.tordelor.bigtoy.model.MessageReadRequest;
import com.tordelor.bigtoy.model.UserRequest;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

public class CommunicateFragment extends Fragment implements OnItemClickListener, ResultListener {
	
	ViewGroup settingLayout;
	
	ViewGroup resultLayout;
	TextView resultText;
	
	
	TextView titleText;
	ImageView settingIconLeft;
	ImageView settingIconRight;


	ViewGroup translateBg;


	SwipeRefreshAndLoadLayout swipeContainer;
	ListView messageList;
	
	View progressView;

	MessageListAdapter messageAdapter;
	
	/**
	 * Read once when the fragment object is constructed; every request and chat intent below takes
	 * the user id from this reference.
	 */
	UserInfo currentUser = ToysApplication.getCurrentUser();

	/**
	 * Built with this fragment; setupTitleBar and refreshMessages both reset its scroll offset to
	 * zero.
	 */
	PullRefreshHelper refreshHelper = new CommunicateRefreshHelper(this);

	/**
	 * Toggles rather than forcing the panel visible, so calling it while the panel is already
	 * shown hides it.
	 */
	void showSettingLayout() {
		toggleSettingLayout();
	}
	

	
	/**
	 * Flips the panel before sending, then asks ActionService for the current user's settings; the
	 * reply goes to a SettingsCallback that holds this fragment.
	 */
	void requestSettings() {
		UserRequest request = new UserRequest();
		request.mUserId = currentUser.mUserId;
		toggleSettingLayout();
		ActionService.getUserSettings(new SettingsCallback(this), request);
	}
	
	
	@Override
	public void onResult(String param) {
		refreshMessages();
	}

	
	/**
	 * Only VISIBLE counts as shown here, so a panel left INVISIBLE is not touched.
	 */
	void hideSettingLayoutIfShown() {
		if (settingLayout.getVisibility() == View.VISIBLE)
			toggleSettingLayout();
	}
	
	
	
	/**
	 * The panel and the translucent background always change together. Only GONE counts as hidden,
	 * so any other state, INVISIBLE included, switches both to GONE.
	 */
	void toggleSettingLayout() {
		if (settingLayout.getVisibility() == View.GONE) {
			settingLayout.setVisibility(View.VISIBLE);
			translateBg.setVisibility(View.VISIBLE);
		} else {
			settingLayout.setVisibility(View.GONE);
			translateBg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Uses the title views and messageList, so it needs every view bound first. The ResultManager
	 * registration is what routes results to onResult, which reloads the list.
	 */
	void setupTitleBar() {
		settingIconLeft.setVisibility(View.GONE);
		settingIconRight.setVisibility(View.VISIBLE);
		settingIconRight.setImageResource(R.drawable.icon_setting);
		titleText.setText(R.string.fragment_communicate_title);
		
		refreshHelper.stop();
		refreshHelper.setScrollOffset(0, 0, 0);
		ResultManager.register(343881, this);
		messageList.setOnItemClickListener(this);
	}

	public void refreshMessages() {
		// Ignored when the view is not bound or a refresh is already running, so repeated results
		// during one refresh do not stack.
		if (swipeContainer != null && swipeContainer.getRefreshState() == false) {
			swipeContainer.setRefreshState(true);
			refreshHelper.setScrollOffset(0, 0, 0);

			// The host must be a RootActivity or this cast throws ClassCastException; getActivity
			// is null once detached, and then only the unread count update is skipped.
			RootActivity rootActivity = (RootActivity) getActivity();
			if (rootActivity != null) {
				rootActivity.refreshUnreadCount();
			}
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: an item of type 1 with one user opens the chat as "comment" with its feed id,
		// type 0 opens it as "private", and a type outside 0 to 6 matches no branch and does
		// nothing.
		MessageItem item = messageAdapter.getItem(position);
		int type = item.mType;
		// these message types open the chat screen, type 3 opens the feed detail
		if (type == 6 || type == 0 || type == 1 || type == 2 
				|| type == 4 || type == 5) {
			Intent intent = new Intent(getActivity(), IMActivity_.class);
			if (item.mUserInfo != null && !item.mUserInfo.isEmpty()) {
				intent.putExtra("targetUserInfo", item.mUserInfo.get(0));
			}
			intent.putExtra("currentUserInfo", currentUser);
			if (type == 6 || type == 0) {
				intent.putExtra("type", "private");
			} else {
				intent.putExtra("type", "comment");
				// Comment-style items read mFeedInfo without a null check, so they must carry feed
				// info.
				intent.putExtra("feedId", item.mFeedInfo.mFeedId);
			}
			// Status 0 items are reported read, and MessageReadCallback gets the item and its list
			// position; toUserId stays unset when the item has no user.
			if (item.mStatus == 0) {
				MessageReadRequest request = new MessageReadRequest();
				request.mUserId = currentUser.mUserId;
				request.messageId = item.mId;
				if (item.mUserInfo != null && !item.mUserInfo.isEmpty()) {
					request.toUserId = item.mUserInfo.get(0).mUserId;
				}
				ActionService.markMessageRead(new MessageReadCallback(this, item, position), request);
			}
			// The chat screen needs a target user, so an item without one is only marked read.
			if (item.mUserInfo != null && !item.mUserInfo.isEmpty()) {
				startActivity(intent);
			}
		} else if (type == 3) {
			if (item.mUserInfo != null && !item.mUserInfo.isEmpty()) {
				// Started from the application context, which Android only allows with
				// FLAG_ACTIVITY_NEW_TASK; as in the chat branch, nothing opens without a user
				// entry.
				Intent intent = new Intent(ToysApplication.context, FeedDetailActivity_.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("feed_id", item.mFeedInfo.mFeedId);
				ToysApplication.context.startActivity(intent);
			}
		}

	}
	


}
