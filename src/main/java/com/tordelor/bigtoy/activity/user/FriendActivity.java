/*
 * Profile screen for a user (owner) with a collapsible header above two paged lists. setupLayout
 * runs once the views are bound and requests the owner's profile from RemoteApi. The reply arrives
 * in onSuccess, which fills the header and the admin field; the follow, fans, chat and dialog
 * actions rely on admin or owner. Every touch also goes to FriendGestureListener, which calls
 * toggleHeader to start the hide or show animator. The animator listeners keep the animating and
 * hidden flags in step with the header.
 */
package com.tordelor.bigtoy.activity.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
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
import com.tordelor.bigtoy.activity.IMActivity_;
import com.tordelor.bigtoy.activity.base.BasePagersFragmentActivity;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.TimeSource;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.AdminInfo;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.content.request.LoadRequest;
import com.tordelor.bigtoy.model2.UserResponse;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.user.MyTopicFragment_;
import com.tordelor.bigtoy.fragment.user.ShareFragment_;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 用户页面
 */
public class FriendActivity extends BasePagersFragmentActivity implements TimeSource, ResultCallback {

    /**
     * The profile being shown, set from the launch extra or, after recreation, from saved state;
     * it must be non-null before setupLayout reads its id.
     */
    UserInfo owner;

    ViewGroup contentView;

    ViewGroup contentTopView;

    ViewGroup mainView;

    ViewGroup detailView;

    ViewPagerCompat pager;

    PagerSlidingTabStrip tabStrip3;

    RelativeLayout floatView;

    TextView shareFriendsBtn;

    TextView shareLinkBtn;

    TextView shareLinkBtn2;

    TextView fansCountView;

    TextView follCountView;

    TextView likeCountView;

    ImageView msgIcon;

    ImageView fansIcon;

    ImageView userIcon;

    TextView userNick;

    TextView userNickTop;

    ImageView backIcon;

    ImageView settingIcon;

    ImageLoader imageLoader = ImageLoader.getInstance();
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    GestureDetectorCompat gestureDetector;

    UserInfo currentUser = ToysApplication.getCurrentUser();
    /**
     * Filled by onSuccess from the server reply; until then it is null and toggleFans does
     * nothing.
     */
    AdminInfo admin;
    /**
     * True while a header animator runs; toggleHeader refuses to start another animation
     * meanwhile.
     */
    public boolean animating = false;
    /**
     * Tells toggleHeader whether the next request should hide or show the header;
     * FriendAnimatorListener sets it when hiding starts.
     */
    public boolean hidden = false;

    public void showUserDialog() {
        DialogHelper.showMoreBottomDialog(this, admin).show();
    }

    /**
     * The hide set fades contentTopView from opaque to transparent while it slides contentView up
     * to Y = -150dp, both over 300 ms. The show set plays the reverse, back to alpha 1 and Y 0.
     * Each set gets its own listener to update the flags.
     */
    private void initAnimators () {

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(contentTopView, "alpha", 1f, 0f).setDuration(300);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(contentView, "Y", -DensityUtil.dpToPx(150)).setDuration(300);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentTopView, "alpha", 0f, 1f).setDuration(300);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(contentView, "Y", 0f).setDuration(300);

        hideAnimator = new AnimatorSet();
        hideAnimator.play(animator1).with(animator3);
        hideAnimator.addListener(new FriendAnimatorListener(this));

        showAnimator = new AnimatorSet();
        showAnimator.play(animator2).with(animator4);
        showAnimator.addListener(new FriendAnimatorListener2(this));

    }


    public void closeActivity() {
        finish();
    }

    /**
     * Tab order matters: FriendGestureListener casts tab 0 to ShareFragment and tab 1 to
     * MyTopicFragment. Returning 0 opens the share tab first.
     */
    @Override
    protected int getInitialTab(List<TabInfo> tabInfoList) {
        tabInfoList.add(new TabInfo(0, getResources().getString(R.string.fragment_user_title_share) , ShareFragment_.class));
        tabInfoList.add(new TabInfo(1, getResources().getString(R.string.fragment_user_title_topic), MyTopicFragment_.class));
        return 0;
    }

    /**
     * Passing true hides the header if it is showing, and false shows it if it is hidden. It
     * returns true only when an animation actually starts, so scroll events during an animation or
     * in the target state return false. Example: hidden=false and show=true starts hideAnimator.
     */
    public boolean toggleHeader(boolean show) {
        if(!animating) {
            if(show && !hidden) {
                hideAnimator.start();
                return true;
            }else if(!show && hidden) {
                showAnimator.start();
                return true;
            }
        }

        return false;
    }

    /**
     * Proceeds only when LoginView.ensureLoggedIn returns false. Type 0 asks UsersActivity_ for
     * the following list, and passing both ids lets it tell the viewer's own list from another
     * user's.
     */
    void openFollowingList() {
        if(!LoginView.ensureLoggedIn(this)) {
            Intent intent = new Intent(this, UsersActivity_.class);
            intent.putExtra("user_id", ToysApplication.getCurrentUser().mUserId);
            intent.putExtra("owner_id", owner.mUserId);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    /**
     * Same as openFollowingList but with type 1 for the fans list.
     */
    void openFansList() {
        if(!LoginView.ensureLoggedIn(this)) {
            Intent intent = new Intent(this, UsersActivity_.class);
            intent.putExtra("user_id", ToysApplication.getCurrentUser().mUserId);
            intent.putExtra("owner_id", owner.mUserId);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * Sends a follow or unfollow for owner with a null callback. Callers have already changed
     * admin.isFans and the icon, so the screen updates before any reply.
     */
    public void sendFollow(boolean isFollow) {
        if(!LoginView.ensureLoggedIn(this)) {
            FollowRequest request = new FollowRequest();
            request.mUserId = ToysApplication.getCurrentUser().mUserId;
            request.mIsLike = isFollow;
            request.mObjId = owner.mUserId;
            RemoteApi.follow(null, request);
        }
    }

    /**
     * Flips the follow state held in admin; a null isFans counts as not following, so the first
     * tap follows. Nothing happens before onSuccess has filled admin.
     */
    void toggleFans() {
        if(!LoginView.ensureLoggedIn(this)) {
            if (admin != null && admin.isFans != null && admin.isFans) {
                admin.isFans = false;
                fansIcon.setImageResource(R.drawable.other_user_fans);
                sendFollow(false);
            } else {
                if (admin != null) {
                    admin.isFans = true;
                    fansIcon.setImageResource(R.drawable.other_user_fans_alread);
                    sendFollow(true);
                }
            }
        }
    }

    /**
     * Opens a private chat, passing the whole owner object to IMActivity_ under targetUserInfo.
     */
    void openChat() {
        if(!LoginView.ensureLoggedIn(this)) {
            Intent intent = new Intent(this, IMActivity_.class);
            intent.putExtra("targetUserInfo", owner);
            intent.putExtra("type", "private");
            startActivity(intent);
        }
    }

    /**
     * Every touch goes to the gesture detector before normal dispatch, so header toggling sees
     * scrolls even when the lists consume them. The detector is created in setupLayout, which
     * therefore has to run before touches arrive.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Called from FriendActivity_.onViewChanged after the views are bound; it needs owner to be
     * set.
     */
    void setupLayout () {

        backIcon.setVisibility(View.VISIBLE);

        LoadRequest request = new LoadRequest();
        request.mObjId = owner.mUserId;
        // The result arrives in onSuccess with request code 0.
        RemoteApi.user(this, request, 0);

        // Set up tabs.
        setupPager(pager, styleTabStrip(tabStrip3));
        pager.setViewTouchMode(true);
        
        // 1. 获取当前手机的显示尺寸
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        FrameLayout.LayoutParams contentlp = (FrameLayout.LayoutParams)mainView.getLayoutParams();
        // Sizes mainView to the display height plus the status bar height plus 100dp. For example,
        // a 1920 px display with a 75 px status bar gives 1995 px plus 100dp converted by
        // DensityUtil.
        contentlp.height = point.y +DeviceInfo.getStatusBarHeight() + DensityUtil.dpToPx(100);
        mainView.setLayoutParams(contentlp);

        gestureDetector = new GestureDetectorCompat(this, new FriendGestureListener(this));
        initAnimators();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            owner = (UserInfo) savedInstanceState.getSerializable("owner_info");
        }
    }

    /**
     * Saves owner under owner_info. FriendActivity_ reads the launch extra before super.onCreate
     * runs, so on recreation this saved value wins.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("owner_info", owner);
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onSuccess(Object object, int i) {

        // Reply to RemoteApi.user with request code 0. The follow flag comes beside the profile
        // and is copied into admin so toggleFans can flip it later.
        UserResponse resposne = (UserResponse)object;
        admin = resposne.mAdmin;
        admin.isFans = resposne.isFans;
        userNick.setText(admin.mNickName);
        userNickTop.setText(admin.mNickName);
        likeCountView.setText(String.valueOf(admin.mLikeCount));
        fansCountView.setText(String.valueOf(admin.mFansCount));
        follCountView.setText(String.valueOf(admin.mFollCount));
        // Requests a 77dp square thumbnail and draws it with circle options.
        String icon = MediaUtils.buildResizedUrl(admin.mThumbnail, DensityUtil.dpToPx(77), DensityUtil.dpToPx(77), 1);
        imageLoader.displayImage(icon, userIcon, ImageOptions.getCircleOptions(80));

        if(resposne.isFans) {
            fansIcon.setImageResource(R.drawable.other_user_fans_alread);
        }else {
            fansIcon.setImageResource(R.drawable.other_user_fans);
        }

        // On the viewer's own profile the message and follow icons are hidden. The boxed ids are
        // compared with longValue so that values, not references, are compared.
        if(ToysApplication.getCurrentUser() != null && admin != null && admin.mUserId != null) {
            if(admin.mUserId.longValue() == ToysApplication.getCurrentUser().mUserId.longValue()) {
                msgIcon.setVisibility(View.GONE);
                fansIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failed profile load leaves the header unfilled and admin null.
     */
    @Override
    public void onFailure(Throwable throwable, int i) {

    }

    @Override
    public void onFinish(int i) {

    }

    @Override
    public long getTime() {
        return owner.mUserId;
    }
}
