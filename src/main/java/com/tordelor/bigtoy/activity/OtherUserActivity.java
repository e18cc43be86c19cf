/*
 * Profile page of another user, built on ScrollFragmentActivity with two tabs. initView asks
 * ActionService for the user's details with this activity as callback and requestId 0.
 * onRequestSuccess fills the header, the avatar and the follow button and stores userSummary,
 * which toggleFollow later flips and sends through requestFollow. Every touch passes through
 * gestureDetector, whose UserGestureListener can call animateTopBar to run the hide or show
 * animator built in initAnimators. user comes from the intent and must be set before initView
 * runs.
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
import com.tordelor.bigtoy.common.ActivityCallback;
import com.tordelor.bigtoy.common.AppInfo;
import com.tordelor.bigtoy.view.dialog.ShareDialog;
import com.tordelor.bigtoy.common.request.ActionService;
import com.tordelor.bigtoy.common.request.UserRequestCallback;
import com.tordelor.bigtoy.fragment.common.ScrollFragmentActivity;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.TitleIndicator;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.user.ShareFragment_;
import com.tordelor.bigtoy.fragment.main.TopicFragment_;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.model.UserDetailRequest;
import com.tordelor.bigtoy.model.UserDetailResponse;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model.entity.UserSummary;
import com.tordelor.bigtoy.util.AppUtils;
import com.tordelor.bigtoy.util.ImageUrlHelper;

import java.util.List;

/**
 * 其他用户的个人主页
 * 
 */
public class OtherUserActivity extends ScrollFragmentActivity implements
		ActivityCallback, UserRequestCallback {

	ViewGroup mainFragmentContainer;
	ViewGroup fragmentContainer;
	ViewGroup topFragmentContainer;
	ViewPagerCompat pager;
	ViewGroup userDetailView;
	RelativeLayout shareFloatView;
	TitleIndicator pagerIndicator;
	ImageView avatarView;
	ImageView messageButton;
	ImageView fansButton;
	ImageView settingButton;
	ImageView backButton;
	TextView nickView;
	TextView nickTopView;
	TextView likeCountView;
	TextView followCountView;
	TextView fansCountView;
	TextView shareWeixinButton;
	TextView shareFriendsButton;
	TextView shareLinkButton;
	UserInfo user;

	/**
	 * Captured at construction; its mUserId is sent as the acting user in every request here.
	 */
	UserInfo currentUser = ToysApplication.getCurrentUser();
	/**
	 * Null until the detail response arrives; toggleFollow and showShareDialog read it.
	 */
	UserSummary userSummary;
	ImageLoader imageLoader = ImageLoader.getInstance();
	GestureDetectorCompat gestureDetector;
	/**
	 * Public flags that animateTopBar only reads; whatever sets them decides when it may animate.
	 */
	public boolean isScrolling = false;
	public boolean isTopShown = false;
	AnimatorSet hideAnimator;
	AnimatorSet showAnimator;

	private void initAnimators() {
		// Both animators use the same 150dp distance and 300 ms. Hide fades the top container out
		// while moving fragmentContainer to Y = -height; show fades it back in while returning Y
		// to 0. If dipToPx(150) gives 450, hiding moves the content to Y = -450.
		int height = AppUtils.dipToPx(150);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(topFragmentContainer,
				"alpha", 1f, 0).setDuration(300);
		ObjectAnimator animator2 = ObjectAnimator
				.ofFloat(fragmentContainer, "Y", -height).setDuration(300);

		ObjectAnimator animator3 = ObjectAnimator.ofFloat(topFragmentContainer,
				"alpha", 0, 1f).setDuration(300);
		ObjectAnimator animator4 = ObjectAnimator
				.ofFloat(fragmentContainer, "Y", 0).setDuration(300);

		hideAnimator = new AnimatorSet();
		hideAnimator.play(animator1).with(animator2);
		hideAnimator.addListener(new HideAnimatorListener(this));

		showAnimator = new AnimatorSet();
		showAnimator.play(animator3).with(animator4);
		showAnimator.addListener(new ShowAnimatorListener(this));
	}

	@Override
	protected int addTabs(List<TabInfo> tabs) {
		tabs.add(new TabInfo(0, getResources().getString(
				R.string.fragment_user_title_share), ShareFragment_.class));
		tabs.add(new TabInfo(1, getResources().getString(
				R.string.fragment_user_title_topic), TopicFragment_.class));
		return 0;
	}

	void toggleFollow() {
		// Before the response arrives userSummary is null and nothing happens; a null or false
		// isFans follows. The icon and flag change before the request is sent, and requestFollow
		// ignores its outcome.
		if (userSummary != null && userSummary.isFans != null && userSummary.isFans) {
			userSummary.isFans = false;
			fansButton.setImageResource(R.drawable.other_user_fans);
			requestFollow(false);
		} else if (userSummary != null) {
			userSummary.isFans = true;
			fansButton.setImageResource(R.drawable.other_user_fans_alread);
			requestFollow(true);
		}
	}

	@Override
	public void onRequestStart(int requestId) {

	}

	@Override
	public void onRequestSuccess(Object obj, int requestId) {
		// The cast assumes the only request on this callback is the detail request from initView.
		UserDetailResponse information = (UserDetailResponse) obj;
		userSummary = information.mAdmin;
		// isFans comes from the response, not the summary, and is copied onto it so toggleFollow
		// can read it.
		userSummary.isFans = information.isFans;
		nickView.setText(userSummary.mNickName);
		nickTopView.setText(userSummary.mNickName);
		likeCountView.setText(String.valueOf(userSummary.mLikeCount));
		fansCountView.setText(String.valueOf(userSummary.mFansCount));
		followCountView.setText(String.valueOf(userSummary.mFollCount));
		String url = ImageUrlHelper.getThumbnailUrl(userSummary.mThumbnail,
				AppUtils.dipToPx(77), AppUtils.dipToPx(77), 1);
		imageLoader
				.a(url, avatarView, ToysApplication.getDisplayOptions());

		if (information.isFans) {
			fansButton.setImageResource(R.drawable.other_user_fans_alread);
		} else {
			fansButton.setImageResource(R.drawable.other_user_fans);
		}

		// On one's own profile the message and follow buttons are hidden.
		if (userSummary != null && userSummary.mUserId != null
				&& userSummary.mUserId.longValue() == currentUser.mUserId.longValue()) {
			messageButton.setVisibility(View.GONE);
			fansButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onRequestFinish(int requestId) {
	}

	@Override
	public void onRequestError(Throwable error, int requestId) {

	}

	public void requestFollow(boolean issub) {
		// mUserId is the acting user, mObjId the profile owner and mIsLike the new follow state;
		// no callback is passed.
		FollowRequest followRequest = new FollowRequest();
		followRequest.mUserId = currentUser.mUserId;
		followRequest.mIsLike = issub;
		followRequest.mObjId = user.mUserId;
		ActionService.postAction(null, followRequest);
	}

	void openChat() {
		Intent intent = new Intent(OtherUserActivity.this, IMActivity_.class);
		intent.putExtra("targetUserInfo", user);
		intent.putExtra("type", "private");
		startActivity(intent);
	}

	public void closePage() {
		finish();
	}

	void initView() {
		backButton.setVisibility(View.VISIBLE);
		if (user.mUserId != null && user.mUserId.equals(currentUser.mUserId)) {
		}
		// requestId 0 identifies the detail request in the callbacks.
		UserDetailRequest userDetailRequest = new UserDetailRequest();
		userDetailRequest.mUserId = currentUser.mUserId;
		userDetailRequest.mObjId = user.mUserId;
		ActionService.request(this, userDetailRequest, 0);
		initPager(pager, pagerIndicator);
		pager.setViewTouchMode(true);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainFragmentContainer
				.getLayoutParams();
		// The main container is made taller than the screen: with a 1920 px display, a 75 px
		// status bar and 100dp at 300 px, the height becomes 2295 px.
		params.height = size.y + AppInfo.getStatusBarHeight() + AppUtils.dipToPx(100);
		mainFragmentContainer.setLayoutParams(params);

		// gestureDetector is null until this point, so dispatchTouchEvent relies on initView
		// having run.
		gestureDetector = new GestureDetectorCompat(this,
				new UserGestureListener(this));
		initAnimators();
	}

	public void showShareDialog() {
		new ShareDialog(this, userSummary).showDialog();
	}

	void openFollowList() {
		Intent intent = new Intent(OtherUserActivity.this,
				UsersActivity_.class);
		intent.putExtra("user_id", currentUser.mUserId);
		intent.putExtra("owner_id", user.mUserId);
		// The follow and fans lists differ only in the type extra, 0 here and 1 below.
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	void openFansList() {
		Intent intent = new Intent(OtherUserActivity.this,
				UsersActivity_.class);
		intent.putExtra("user_id", currentUser.mUserId);
		intent.putExtra("owner_id", user.mUserId);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	public boolean animateTopBar(boolean up) {
		// Returns true only when an animation starts. Up with isTopShown false starts
		// hideAnimator, and down with isTopShown true starts showAnimator. Any other case, or a
		// running scroll, returns false, e.g. up with isTopShown true.
		if (isScrolling) {
			return false;
		}
		if (up && !isTopShown) {
			hideAnimator.start();
		} else if (!up && isTopShown) {
			showAnimator.start();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public long getTargetUserId() {
		// Unboxes user.mUserId, so a user without an id throws NullPointerException.
		return user.mUserId;
	}

}
