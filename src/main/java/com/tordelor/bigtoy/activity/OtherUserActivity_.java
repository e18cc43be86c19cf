/*
 * Subclass that binds OtherUserActivity's views, click handlers and the profile owner through
 * androidannotations' OnViewChangedNotifier. onCreate registers this instance with its own
 * notifier and reads the "owner" extra before super.onCreate, restores the previous notifier, then
 * sets the layout. Every setContentView overload notifies, which runs onViewChanged to look up the
 * views, attach listeners and finally call initView.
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
import com.tordelor.bigtoy.fragment.common.TitleIndicator;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.model.UserInfo;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherUserActivity_ extends OtherUserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while this instance's notifier is current so the listener lands on it; user is
     * loaded here, before super.onCreate and before any view exists.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        // If "owner" is missing, user keeps its previous value, which is null on first creation,
        // and initView would then dereference null. A value that is not a UserInfo makes the cast
        // throw ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("owner")) {
                this.user = ((UserInfo) extras_.getSerializable("owner"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this call is what triggers onViewChanged.
        setContentView(R.layout.activity_user);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is forwarded to onBackPressed by hand; later platforms do this
        // themselves.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are assigned before any listener or initView uses them; a missing id
        // leaves its field null.
        this.pager = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        this.shareWeixinButton = ((TextView) hasViews.findViewById(R.id.share_weixin_btn));
        this.shareFloatView = ((RelativeLayout) hasViews.findViewById(R.id.share_float_view));
        this.fansButton = ((ImageView) hasViews.findViewById(R.id.other_fans));
        this.userDetailView = ((ViewGroup) hasViews.findViewById(R.id.user_detail));
        this.likeCountView = ((TextView) hasViews.findViewById(R.id.user_like));
        this.shareFriendsButton = ((TextView) hasViews.findViewById(R.id.share_friends_btn));
        this.backButton = ((ImageView) hasViews.findViewById(R.id.user_back));
        this.nickView = ((TextView) hasViews.findViewById(R.id.user_nick));
        this.fragmentContainer = ((ViewGroup) hasViews.findViewById(R.id.fragment_content));
        this.followCountView = ((TextView) hasViews.findViewById(R.id.user_foll));
        this.mainFragmentContainer = ((ViewGroup) hasViews.findViewById(R.id.fragment_user_main));
        this.shareLinkButton = ((TextView) hasViews.findViewById(R.id.share_link_btn));
        this.pagerIndicator = ((TitleIndicator) hasViews.findViewById(R.id.pagerindicator));
        this.fansCountView = ((TextView) hasViews.findViewById(R.id.user_fans));
        this.messageButton = ((ImageView) hasViews.findViewById(R.id.other_msg));
        this.avatarView = ((ImageView) hasViews.findViewById(R.id.user_icon));
        this.topFragmentContainer = ((ViewGroup) hasViews.findViewById(R.id.fragment_content_top));
        this.nickTopView = ((TextView) hasViews.findViewById(R.id.user_nick_top));
        this.settingButton = ((ImageView) hasViews.findViewById(R.id.user_setting));
        // Listeners are attached only to views present in the layout; the follow-list and
        // fans-list areas are looked up only to attach handlers and are not kept.
        if (messageButton!= null) {
            messageButton.setOnClickListener(new MessageClickListener(this));
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new UserBackClickListener(this));
        }
        if (fansButton!= null) {
            fansButton.setOnClickListener(new FansClickListener(this));
        }
        if (settingButton!= null) {
            settingButton.setOnClickListener(new SettingClickListener(this));
        }
        View view_user_fragment_foll = hasViews.findViewById(R.id.user_fragment_foll);
        if (view_user_fragment_foll!= null) {
            view_user_fragment_foll.setOnClickListener(new FollowClickListener(this));
        }
        View view_user_fragment_fans = hasViews.findViewById(R.id.user_fragment_fans);
        if (view_user_fragment_fans!= null) {
            view_user_fragment_fans.setOnClickListener(new FansListClickListener(this));
        }
        // initView needs both the views bound above and the user read in injectViews.
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any content change rebinds the fields and runs initView again, which sends another
        // detail request.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloading extras lets a new intent replace user; the page is not refreshed until
        // initView runs again.
        loadIntentExtras();
    }

}
