/*
 * Extends RootActivity with AndroidAnnotations view binding and extra loading. onCreate registers
 * this activity with a fresh notifier and reads the express_login extra before the parent's
 * onCreate runs, then sets the root layout. Every setContentView overload notifies the listener.
 * Its onViewChanged looks up the bottom bar, the share buttons and other views, attaches the login
 * click listener and refreshes the bottom bar. setIntent rereads the extras, so a new intent
 * updates expressLogin.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RootActivity_ extends RootActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this activity's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes after the restore, but it notifies this activity's own notifier
        // field directly, so the view lookups still run.
        setContentView(R.layout.activity_root);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no express_login key, expressLogin keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey("express_login")) {
                expressLogin = ((Boolean) extras_.getSerializable("express_login"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is forwarded to onBackPressed by hand only below SDK 5 and only for a press that is
        // not a repeat. The parent still handles the key afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomBar = ((ViewGroup) hasViews.findViewById(R.id.root_bottom));
        shareWeixinBtn = ((TextView) hasViews.findViewById(R.id.share_weixin_btn));
        welfareText = ((TextView) hasViews.findViewById(R.id.toolbar_welfare_tv));
        shareFloatView = ((RelativeLayout) hasViews.findViewById(R.id.share_float_view));
        communicatePoint = ((View) hasViews.findViewById(R.id.root_communicate_point));
        contentFrame = ((FrameLayout) hasViews.findViewById(R.id.content));
        shareLinkBtn = ((TextView) hasViews.findViewById(R.id.share_link_btn));
        shareFriendsBtn = ((TextView) hasViews.findViewById(R.id.share_friends_btn));
        bottomLoginView = ((TextView) hasViews.findViewById(R.id.root_bottom_login));
        // The null check lets a layout without the login view skip the listener, while
        // refreshBottomBar still runs.
        if (bottomLoginView!= null) {
            bottomLoginView.setOnClickListener(new RootClickListener(this));
        }
        refreshBottomBar();
    }

}
