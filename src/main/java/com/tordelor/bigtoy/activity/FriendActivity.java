/*
 * Shows another user's profile page with counts, avatar, follow and message buttons, and two tabs.
 * initViews, called once the views are bound, sends a UserFansRequest whose result arrives in
 * onUserLoaded and fills the header and the follow state. Toggling follow flips the local flag and
 * icon at once and sends a LikeRequest with no callback. A gesture detector is fed every touch
 * before normal dispatch, and slideShareView runs one of two animator sets that fade the top area
 * and move the content. userInfo, read from the intent, is the page owner and supplies the ids
 * used throughout.
 */
package com.tordelor.bigtoy.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.GestureDetectorCompat;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.base.BasePagersFragmentActivity;
import com.tordelor.bigtoy.api.model.User;
import com.tordelor.bigtoy.api.model.UserSummary;
import com.tordelor.bigtoy.content.request.LikeRequest;
import com.tordelor.bigtoy.api.request.UserFansRequest;
import com.tordelor.bigtoy.api.response.UserDetailResponse;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.LoadCallback;
import com.tordelor.bigtoy.common.ScreenSize;
import com.tordelor.bigtoy.common.net.ApiRequester;
import com.tordelor.bigtoy.common.net.UserIdProvider;
import com.tordelor.bigtoy.view.dialog.ShareDialog;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.user.ShareFragment_;
import com.tordelor.bigtoy.fragment.main.TopicFragment_;
import com.tordelor.bigtoy.util.DisplayUtil;
import com.tordelor.bigtoy.util.ImageUrlBuilder;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 普通用户页
 */
public class FriendActivity extends BasePagersFragmentActivity implements LoadCallback, UserIdProvider {

	GestureDetectorCompat gestureDetector;

	/**
	 * Profile filled by onUserLoaded; it is null until the fans request returns, so toggleFans
	 * does nothing before then.
	 */
	UserSummary adminInfo;

	/**
	 * Read when the activity is constructed; this is the viewer, while userInfo is the owner of
	 * the page.
	 */
	User currentUser = ToysApplication.getCurrentUser();

	User userInfo;

	ViewGroup userDetailView;

	TextView shareLinkButton;

	RelativeLayout shareFloatView;

	ViewGroup contentView;

	TextView topNickText;

	ImageView settingButton;

	TextView fansCountText;

	TextView likeCountText;

	ImageView avatarView;

	TextView shareWeixinButton;

	ViewGroup contentTopView;

	ViewGroup mainView;

	ImageView backButton;

	ImageView fansButton;

	ImageView messageButton;

	TextView followCountText;

	TextView shareFriendsButton;

	ViewPagerCompat viewPager;

	PagerSlidingTabStrip tabStrip;

	TextView nickText;

	AnimatorSet showAnimator, hideAnimator;

	/**
	 * slideShareView starts no animation while this is true.
	 */
	public boolean animating = false;

	/**
	 * slideShareView shows only while this is false and hides only while it is true.
	 */
	public boolean shareVisible = false;

	ImageLoader imageLoader = ImageLoader.getInstance();

	public void onBackClicked() {
		this.finish();
	}

	void openFansList() {
		Intent it = new Intent(this, UsersActivity_.class);
		// Sends the viewer id as user_id and the owner id as owner_id; type 0 here versus 1 in
		// openFollowList is the only difference between the two.
		it.putExtra("user_id", currentUser.mUserId);
		it.putExtra("owner_id", userInfo.mUserId);
		it.putExtra("type", 0);
		startActivity(it);
	}

	void openFollowList() {
		Intent it = new Intent(this, UsersActivity_.class);
		it.putExtra("user_id", currentUser.mUserId);
		it.putExtra("owner_id", userInfo.mUserId);
		it.putExtra("type", 1);
		startActivity(it);
	}

	void openChat() {
		Intent intent = new Intent(this, IMActivity_.class);
		intent.putExtra("targetUserInfo", userInfo);
		intent.putExtra("type", "private");
		startActivity(intent);
	}

	public void showShareDialog() {
		ShareDialog dialog = new ShareDialog(this, adminInfo);
		dialog.show();
	}

	void toggleFans() {
		// isFans is a Boolean that may be null, and null counts as not following, so the first tap
		// follows.
		if (adminInfo != null && adminInfo.isFans != null && adminInfo.isFans) {
			adminInfo.isFans = false;
			fansButton.setImageResource(R.drawable.other_user_fans);
			// Flag and icon change before the request is sent.
			requestFollow(false);
		} else if (adminInfo != null) {
			adminInfo.isFans = true;
			fansButton.setImageResource(R.drawable.other_user_fans_alread);
			requestFollow(true);
		}
	}

	public void requestFollow(boolean isLike) {
		// The viewer id goes in mUserId and the owner id in mObjId; isLike true follows and false
		// unfollows.
		LikeRequest request = new LikeRequest();
		request.mUserId = currentUser.mUserId;
		request.mIsLike = isLike;
		request.mObjId = userInfo.mUserId;
		// The callback is null, so nothing reacts to the response, and the optimistic flag and
		// icon stay as set.
		ApiRequester.send(null, request);
	}

	@Override
	public void onUserLoaded(Object object, int type) {
		// Expects the UserDetailResponse for the fans request sent in initViews. The response's
		// isFans is copied onto adminInfo so that toggleFans starts from the server's state.
		UserDetailResponse response = (UserDetailResponse) object;
		adminInfo = response.mAdmin;
		adminInfo.isFans = response.isFans;
		nickText.setText(adminInfo.mNickName);
		topNickText.setText(adminInfo.mNickName);
		likeCountText.setText(String.valueOf(adminInfo.mLikeCount));
		fansCountText.setText(String.valueOf(adminInfo.mFansCount));
		followCountText.setText(String.valueOf(adminInfo.mFollCount));
		// Asks for the avatar as a 77dp square and shows it with rounded options of 80.
		String url = ImageUrlBuilder.build(adminInfo.mThumbnail, DisplayUtil.dpToPx(77.0F), DisplayUtil.dpToPx(77.0F),
				1);
		imageLoader.displayImage(url, avatarView, ImageOptions.roundedOptions(80));
		if (response.isFans) {
			fansButton.setImageResource(R.drawable.other_user_fans_alread);
		} else {
			fansButton.setImageResource(R.drawable.other_user_fans);
		}

		// on one's own page there is nothing to follow or message
		if ((adminInfo != null && adminInfo.mUserId != null
				&& adminInfo.mUserId.longValue() == currentUser.mUserId.longValue())) {
			messageButton.setVisibility(View.GONE);
			fansButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadFailed(Throwable error, int type) {
	}

	@Override
	public void onTabSelected(int index) {
	}

	@Override
	public void onTabUnselected(int index) {
	}

	void initViews() {
		backButton.setVisibility(View.VISIBLE);
		if (userInfo.mUserId != null && userInfo.mUserId.equals(currentUser.mUserId)) {
		}

		UserFansRequest fansRequest = new UserFansRequest();
		fansRequest.mUserId = currentUser.mUserId;
		fansRequest.mObjId = userInfo.mUserId;
		// This activity is the callback, so the result arrives in onUserLoaded or onLoadFailed.
		ApiRequester.send(this, fansRequest, 0);

		// setupTabStrip runs first, and its result is handed to setupViewPager.
		setupViewPager(viewPager, setupTabStrip(tabStrip));
		viewPager.setViewTouchMode(true);

		Display display = getWindowManager().getDefaultDisplay();
		Point screen = new Point();
		display.getSize(screen);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainView.getLayoutParams();
		// Makes the main view taller than the screen by the status bar plus 100dp. For example, a
		// 1920px screen with a 75px bar at 3x density gives 1920 + 75 + 300 = 2295px.
		params.height = screen.y + ScreenSize.getStatusBarHeight() + DisplayUtil.dpToPx(100.0F);
		mainView.setLayoutParams(params);

		gestureDetector = new GestureDetectorCompat(this, new GestureListener(this));
		// Built last because the animators target contentTopView and contentView, which must
		// already be bound.
		initAnimators();
	}

	public boolean slideShareView(boolean isShow) {
		// Returns true only when an animation starts, meaning a show from hidden or a hide from
		// shown while nothing is running; every other case returns false.
		if (!animating) {
			if (isShow && !shareVisible) {
				showAnimator.start();
				return true;
			} else if (!isShow && shareVisible) {
				hideAnimator.start();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so child views still receive every touch through
		// normal dispatch.
		this.gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	private void initAnimators() {
		// Show fades the top area out and moves the content to Y = -150dp over 300ms; hide brings
		// the alpha back to 1 and Y back to 0.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(contentTopView, "alpha", 1f, 0f).setDuration(300);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentView, "Y", -(DisplayUtil.dpToPx(150.0F))).setDuration(
				300);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(contentTopView, "alpha", 0f, 1f).setDuration(300);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(contentView, "Y", 0f).setDuration(300);
		showAnimator = new AnimatorSet();
		showAnimator.play(animator1).with(animator2);
		showAnimator.addListener(new ShareShowListener(this));
		hideAnimator = new AnimatorSet();
		hideAnimator.play(animator3).with(animator4);
		hideAnimator.addListener(new ShareHideListener(this));
	}

	@Override
	protected int addTabs(List<TabInfo> tabList) {
		// Tab ids 0 and 1 map to the share and topic fragments, with titles taken from string
		// resources.
		tabList.add(new TabInfo(0, getResources().getString(R.string.fragment_user_title_share), ShareFragment_.class));
		tabList.add(new TabInfo(1, getResources().getString(R.string.fragment_user_title_topic), TopicFragment_.class));
		return 0;
	}

	@Override
	public long getUserId() {
		// As UserIdProvider this returns the page owner's id, not the viewer's.
		return userInfo.mUserId;
	}

}
