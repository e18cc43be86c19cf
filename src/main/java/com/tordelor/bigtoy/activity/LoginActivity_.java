/*
 * Subclass that binds LoginActivity's views and click handlers through androidannotations'
 * OnViewChangedNotifier. onCreate swaps in this instance's notifier while registering, restores
 * the previous one after super.onCreate and then sets the layout, which fires onViewChanged. There
 * the views are looked up, each login button that exists gets its listener, and the splash video
 * starts.
 */
package com.tordelor.bigtoy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.MeasureVideoView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while this instance's notifier is current so the listener is registered on it; no
     * intent extras are read here.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.loadingText = ((TextView) hasViews.findViewById(R.id.login_loading_text));
        this.splashView = ((RelativeLayout) hasViews.findViewById(R.id.splash_view));
        this.videoView = ((MeasureVideoView) hasViews.findViewById(R.id.login_video));
        this.loginView = ((RelativeLayout) hasViews.findViewById(R.id.login_view));
        View view_login_weixin_btn = hasViews.findViewById(R.id.login_weixin_btn);
        // Each button is optional; a layout without it just gets no handler.
        if (view_login_weixin_btn!= null) {
            view_login_weixin_btn.setOnClickListener(new WeixinLoginClickListener(this));
        }
        View view_login_qq_btn = hasViews.findViewById(R.id.login_qq_btn);
        if (view_login_qq_btn!= null) {
            view_login_qq_btn.setOnClickListener(new QqLoginClickListener(this));
        }
        View view_login_weibo_btn = hasViews.findViewById(R.id.login_weibo_btn);
        if (view_login_weibo_btn!= null) {
            view_login_weibo_btn.setOnClickListener(new WeiboLoginClickListener(this));
        }
        // startSplashVideo uses videoView, so it must come after the lookups above.
        startSplashVideo();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the content view rebinds the fields
        // and restarts the splash video.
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

}
