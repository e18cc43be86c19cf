/*
 * Shows the current user's profile: a header with avatar, nickname and like, fan and follow counts
 * sits above a two-tab pager of shares and topics. loadUserInfo requests the profile with this
 * fragment as the callback. onSuccess fills the header and records the flags that openSettings
 * passes on, and onActivityResult refreshes the header from the locally held user whenever a
 * started activity returns. initViews must run before animateHeader, since it builds the animators
 * that slide and fade the header. thumbnailUrl is shared by onSuccess and onActivityResult, so the
 * avatar reloads only when its address changes.
 */
package com.tordelor.bigtoy.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.GestureDetectorCompat;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.RootActivity;
import com.tordelor.bigtoy.activity.TouchHandler;
import com.tordelor.bigtoy.activity.user.SettingsActivity;
import com.tordelor.bigtoy.activity.user.UsersActivity_;
import com.tordelor.bigtoy.model2.UserResponse;
import com.tordelor.bigtoy.model.AdminInfo;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.LoadRequest;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.TimeSource;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.fragment.common.AbsBasePagersFragment;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.user.MyTopicFragment_;
import com.tordelor.bigtoy.fragment.user.ShareFragment_;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.List;

public class UserFragment
        extends AbsBasePagersFragment implements TimeSource, ResultCallback {

    ImageLoader imageLoader = ImageLoader.getInstance();

    ImageView backgroundImage;
    ImageView avatarView;
    TextView nicknameView;
    TextView nicknameBarView;
    TextView likeCountView;
    TextView fansCountView;
    TextView followCountView;
    PagerSlidingTabStrip tabStrip4;
    ViewPagerCompat viewPager;
    ViewGroup headerLayout;
    ViewGroup fadeLayout;
    ViewGroup bodyLayout;
    ViewGroup footerLayout;

    AnimatorSet hideAnimator;
    AnimatorSet showAnimator;

    /**
     * Address of the avatar last requested, or null before the first load; it is compared before
     * each reload so the same image is not fetched again.
     */
    public String thumbnailUrl;

    GestureDetectorCompat gestureDetector;

    /**
     * Both are filled from the profile response and passed to the settings screen; until a
     * response arrives they stay false and null.
     */
    private boolean isMaster = false;
    private String h5Uid = null;

    /**
     * Pages are added in order, so returning 0 opens the share tab first.
     */
    @Override
    protected int getInitialPage(List<TabInfo> tabs) {
        // id and Name for each page
        tabs.add(new TabInfo(0, getResources().getString(R.string.fragment_user_title_share), ShareFragment_.class));
        tabs.add(new TabInfo(1, getResources().getString(R.string.fragment_user_title_topic), MyTopicFragment_.class));

        return 0;
    }

    /**
     * openFollowing and openFans send the same extras except type, 0 here and 1 there; both ids
     * are the current user's.
     */
    void openFollowing() {
        Intent intent = new Intent(getActivity(), UsersActivity_.class);
        intent.putExtra("user_id", ToysApplication.getCurrentUser().mUserId);
        intent.putExtra("owner_id", ToysApplication.getCurrentUser().mUserId);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    void openFans() {
        Intent intent = new Intent(getActivity(), UsersActivity_.class);
        intent.putExtra("user_id", ToysApplication.getCurrentUser().mUserId);
        intent.putExtra("owner_id", ToysApplication.getCurrentUser().mUserId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * the call-back of the user's personal information
     */
    @Override
    public void onSuccess(final Object data, int mark) {
        // The cast assumes a UserResponse. mark is ignored; loadUserInfo sends 0.
        AdminInfo user = ((UserResponse) data).mAdmin;
        if (user != null) {
            // record master
            h5Uid = ((UserResponse) data).h5Uid;
            isMaster = ((UserResponse) data).master;

            nicknameView.setText(user.mNickName);
            nicknameBarView.setText(user.mNickName);

            // update information
            likeCountView.setText(String.valueOf(user.mLikeCount));
            fansCountView.setText(String.valueOf(user.mFansCount));
            followCountView.setText(String.valueOf(user.mFollCount));

            // set avatar
            if (null == thumbnailUrl || !(thumbnailUrl.equals(user.mThumbnail))) {
                // Only a first or changed avatar address triggers a load, requested at 77dp
                // square.
                imageLoader.displayImage(
                        MediaUtils.buildResizedUrl(user.mThumbnail, DensityUtil.dpToPx(77.0F), DensityUtil.dpToPx(77.0F), 1),
                        avatarView, ImageOptions.getCircleOptions(80));
                thumbnailUrl = user.mThumbnail;
            }
        }
    }

    @Override
    public void onFailure(Throwable e, int mark) {
    }

    @Override
    public void onStart(int mark) {
    }

    @Override
    public void onFinish(int mark) {
    }

    /**
     * animateHeader does nothing while locked; shown decides which of the two animations may
     * start.
     */
    public boolean locked = false;
    public boolean shown = false;

    /**
     * Returns true only when an animation was started. With show true and shown false it plays
     * hideAnimator; with show false and shown true it plays showAnimator. Any other combination,
     * or locked, returns false.
     */
    public boolean animateHeader(boolean show){

        if(locked)
            return false;

        if(show && !shown){
            hideAnimator.start();
            return true;
        }
        else if(!show && shown){
            showAnimator.start();
            return true;
        }

        return false;
    }

    private void createAnimators()
    {
        ObjectAnimator fadeOutAni = ObjectAnimator.ofFloat(fadeLayout, "alpha", 1.0f, 0.0f).setDuration(300);
        // Only an end value is given, so the header moves from its current Y up to -150dp, and
        // moveDownAni likewise returns it to 0. Each move runs for 300 ms together with its fade.
        ObjectAnimator moveUpAni = ObjectAnimator.ofFloat(headerLayout, "Y", -DensityUtil.dpToPx(150.0F)).setDuration(300);
        ObjectAnimator fadeInAni = ObjectAnimator.ofFloat(fadeLayout, "alpha", 0.0f, 1.0f).setDuration(300);
        ObjectAnimator moveDownAni = ObjectAnimator.ofFloat(headerLayout, "Y", 0).setDuration(300);

        hideAnimator = new AnimatorSet();
        hideAnimator.play(fadeOutAni).with(moveUpAni);
        hideAnimator.addListener(new UserFragmentHideAnimatorListener(this));

        showAnimator = new AnimatorSet();
        showAnimator.play(fadeInAni).with(moveDownAni);
        showAnimator.addListener(new UserFragmentShowAnimatorListener(this));
    }

    /**
     * init pager, body layout and header animations
     */
    void initViews() {
        setupPager(viewPager, styleTabStrip(tabStrip4));

        viewPager.setViewTouchMode(true);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bodyLayout.getLayoutParams();
        // The body is sized to the screen height minus the status bar plus 100dp. For example, a
        // 1920px screen, a 72px status bar and 300px for 100dp give 2148px.
        lp.height = size.y - DeviceInfo.getStatusBarHeight() + DensityUtil.dpToPx(100.0F);
        bodyLayout.setLayoutParams(lp);

        ((RootActivity) getActivity()).addListener(rootListener);
        gestureDetector = new GestureDetectorCompat(getActivity(), new UserFragmentGestureListener(this));

        createAnimators();

        bodyLayout.setOnTouchListener(new UserFragmentTouchBlocker(this));

    }

    /**
     * Created with the fragment, so it already exists when initViews registers it with the root
     * activity.
     */
    TouchHandler rootListener = new UserFragmentTouchHandler(this);

    public void openSettings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.putExtra("master", isMaster);
        intent.putExtra("h5_uid", h5Uid);
        // Request code 1 marks the settings screen, but onActivityResult refreshes the header for
        // any returning request.
        startActivityForResult(intent, 1);
    }

    public void loadUserInfo() {
        LoadRequest GetRequest = new LoadRequest();
        GetRequest.mUserId = ToysApplication.getCurrentUser().mUserId;
        // The object id equals the user id, so the profile requested is the user's own; mark 0
        // comes back to onSuccess.
        GetRequest.mObjId = GetRequest.mUserId;
        RemoteApi.user(this, GetRequest, 0);
    }

    @Override
    public long getTime() {
        if (ToysApplication.getCurrentUser() != null) {
            return ToysApplication.getCurrentUser().mUserId;
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UserInfo newUI = ToysApplication.getCurrentUser();
        if (newUI == null) return;

        // The header is refreshed only while its views are bound, and the method has already
        // returned if there is no current user. The avatar is requested at 80dp here rather than
        // 77dp.
        if (nicknameView != null && avatarView != null) {
            nicknameView.setText(newUI.mNickName);
            nicknameBarView.setText(newUI.mNickName);
            //load Image
            if (null == thumbnailUrl || !(thumbnailUrl.equals(newUI.mThumbnail))) {
                imageLoader.displayImage(MediaUtils.buildResizedUrl(newUI.mThumbnail, DensityUtil.dpToPx(80.0F), DensityUtil.dpToPx(80.0F), 1),
                        avatarView, ImageOptions.getCircleOptions(80));
                thumbnailUrl = newUI.mThumbnail;
            }
        }
    }
}
