/*
 * Binds FriendActivity's views and click handlers through the androidannotations notifier and
 * reads the "owner" user from the intent. init_ registers the listener and reads the extras before
 * the parent onCreate runs. Setting the layout afterwards fires onViewChanged, which looks up
 * every view, attaches the listeners and finally calls initViews. Because of this order, userInfo
 * is set before initViews sends its request and builds the animators.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.api.model.User;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendActivity_ extends FriendActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and the parent onCreate run, so
        // registration goes to it, then restores the previous one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after the notifier is restored; notifier_ is an instance field, so the
        // notification still reaches this listener.
        setContentView(R.layout.activity_user);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the first back press is routed to onBackPressed here, and the key still goes
        // to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == android.view.KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are bound again whenever the
        // content is replaced.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when its id is absent from the layout; only the click wiring below
        // checks for that.
        userDetailView = ((ViewGroup) hasViews.findViewById(R.id.user_detail));
        shareLinkButton = ((TextView) hasViews.findViewById(R.id.share_link_btn));
        shareFloatView = ((RelativeLayout) hasViews.findViewById(R.id.share_float_view));
        contentView = ((ViewGroup) hasViews.findViewById(R.id.fragment_content));
        topNickText = ((TextView) hasViews.findViewById(R.id.user_nick_top));
        settingButton = ((ImageView) hasViews.findViewById(R.id.user_setting));
        fansCountText = ((TextView) hasViews.findViewById(R.id.user_fans));
        likeCountText = ((TextView) hasViews.findViewById(R.id.user_like));
        avatarView = ((ImageView) hasViews.findViewById(R.id.user_icon));
        shareWeixinButton = ((TextView) hasViews.findViewById(R.id.share_weixin_btn));
        contentTopView = ((ViewGroup) hasViews.findViewById(R.id.fragment_content_top));
        mainView = ((ViewGroup) hasViews.findViewById(R.id.fragment_user_main));
        backButton = ((ImageView) hasViews.findViewById(R.id.user_back));
        messageButton = ((ImageView) hasViews.findViewById(R.id.other_msg));
        followCountText = ((TextView) hasViews.findViewById(R.id.user_foll));
        shareFriendsButton = ((TextView) hasViews.findViewById(R.id.share_friends_btn));
        viewPager = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        fansButton = ((ImageView) hasViews.findViewById(R.id.other_fans));
        nickText = ((TextView) hasViews.findViewById(R.id.user_nick));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.pagerindicator));
        // Each listener is given this activity and is attached only when its view exists.
        if (backButton!= null) {
            backButton.setOnClickListener(new FriendBackClickListener(this));
        }
        if (fansButton!= null) {
            fansButton.setOnClickListener(new FansButtonClickListener(this));
        }
        // The fans and follow list areas are looked up by id each time rather than kept in fields.
        if (hasViews.findViewById(R.id.user_fragment_fans)!= null) {
            hasViews.findViewById(R.id.user_fragment_fans).setOnClickListener(new FansListClickListener(this));
        }
        if (settingButton!= null) {
            settingButton.setOnClickListener(new SettingClickListener(this));
        }
        if (messageButton!= null) {
            messageButton.setOnClickListener(new MessageClickListener(this));
        }
        if (hasViews.findViewById(R.id.user_fragment_foll)!= null) {
            hasViews.findViewById(R.id.user_fragment_foll).setOnClickListener(new FollowListClickListener(this));
        }
        // Runs after every field is assigned, because initViews and the animators read these
        // views.
        initViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again when a new intent replaces the current one.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            // The owner is read as a Serializable User; when the extra is absent, userInfo keeps
            // its previous value.
            if (args_.containsKey("owner")) {
                userInfo = ((User) args_.getSerializable("owner"));
            }
        }
    }

}
