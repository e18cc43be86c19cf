/*
 * Binds FriendActivity's views and click actions through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate swaps in this instance's notifier, registers itself, reads the
 * owner extra, runs FriendActivity.onCreate, restores the previous notifier and then sets the
 * layout. Each setContentView call notifies onViewChanged, which looks up the views, attaches
 * listeners and finally calls setupLayout. setIntent re-reads the owner extra.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendActivity_
    extends FriendActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; it is undone
        // after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Extras are read before super.onCreate, so an owner restored from saved state there
        // overrides the launch extra.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout triggers onViewChanged through this instance's own notifier field,
        // which binds the views and runs setupLayout.
        setContentView(R.layout.activity_user);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Sets owner only when the extra is present; otherwise the field keeps its current value.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("owner")) {
                this.owner = ((UserInfo) extras_.getSerializable("owner"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the back key is mapped to onBackPressed by hand, and only for the
        // first, non-repeated press.
        if (SdkVersionHelper.getSdkInt()<5 && keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any view may be missing from the layout; listeners are attached only to views that were
        // found.
        shareFriendsBtn = ((TextView) hasViews.findViewById(R.id.share_friends_btn));
        pager = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        userNickTop = ((TextView) hasViews.findViewById(R.id.user_nick_top));
        tabStrip3 = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.pagerindicator));
        msgIcon = ((ImageView) hasViews.findViewById(R.id.other_msg));
        userNick = ((TextView) hasViews.findViewById(R.id.user_nick));
        shareLinkBtn = ((TextView) hasViews.findViewById(R.id.share_weixin_btn));
        fansCountView = ((TextView) hasViews.findViewById(R.id.user_fans));
        mainView = ((ViewGroup) hasViews.findViewById(R.id.fragment_user_main));
        detailView = ((ViewGroup) hasViews.findViewById(R.id.user_detail));
        shareLinkBtn2 = ((TextView) hasViews.findViewById(R.id.share_link_btn));
        backIcon = ((ImageView) hasViews.findViewById(R.id.user_back));
        contentTopView = ((ViewGroup) hasViews.findViewById(R.id.fragment_content_top));
        likeCountView = ((TextView) hasViews.findViewById(R.id.user_like));
        floatView = ((RelativeLayout) hasViews.findViewById(R.id.share_float_view));
        contentView = ((ViewGroup) hasViews.findViewById(R.id.fragment_content));
        settingIcon = ((ImageView) hasViews.findViewById(R.id.user_setting));
        fansIcon = ((ImageView) hasViews.findViewById(R.id.other_fans));
        follCountView = ((TextView) hasViews.findViewById(R.id.user_foll));
        userIcon = ((ImageView) hasViews.findViewById(R.id.user_icon));
        if (msgIcon!= null) {
            msgIcon.setOnClickListener(new FriendChatClickListener(this));
        }
        if (settingIcon!= null) {
            settingIcon.setOnClickListener(new FriendUserDialogClickListener(this));
        }
        if (backIcon!= null) {
            backIcon.setOnClickListener(new FriendCloseClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.user_fragment_foll);
            if (view!= null) {
                view.setOnClickListener(new FriendFollowingClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.user_fragment_fans);
            if (view!= null) {
                view.setOnClickListener(new FriendFansClickListener(this));
            }
        }
        if (fansIcon!= null) {
            fansIcon.setOnClickListener(new FriendToggleFansClickListener(this));
        }
        // Runs last because setupLayout reads pager, tabStrip3, mainView, backIcon and the
        // animated views bound above, as well as owner loaded in onCreate.
        setupLayout();
    }

}
