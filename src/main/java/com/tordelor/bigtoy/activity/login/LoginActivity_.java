/*
 * Connects the login screen's views and click handlers to LoginActivity through the
 * AndroidAnnotations view-change notifier, and reads the is_direct flag from the launching intent.
 * onCreate installs this instance's notifier, registers the activity and reads extras before
 * super.onCreate, then restores the previous notifier and sets the layout. Setting any content
 * view calls onViewChanged, which looks up the views, attaches one listener per button and calls
 * setupView.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.MeasureVideoView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap has to wrap init_ so that registerOnViewChangedListener attaches this
        // activity to its own notifier and not to whichever one was installed before; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so isDirect is already set when the base class
        // and the layout binding run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call reaches the override below and fires onViewChanged, so the view fields stay
        // null until this line has run.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the view is installed, so lookups in
        // onViewChanged search the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again lets a new intent change isDirect; the views are not bound
        // again here.
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent detail) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below API level 5 the platform does not call onBackPressed, so the first back
                // press, not a repeat, calls it directly; the key event is still passed on to
                // super.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (detail.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
        }
        return super.onKeyDown(keyCode, detail);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; only the click targets below are
        // checked for null before use.
        mainLayout = (RelativeLayout) hasViews.findViewById(R.id.splash_view);
        videoView = (MeasureVideoView) hasViews.findViewById(R.id.login_video);
        directLayout = (RelativeLayout) hasViews.findViewById(R.id.login_view);
        agreementText = (TextView) hasViews.findViewById(R.id.login_loading_text);
        channelIcon = (ImageView) hasViews.findViewById(R.id.logo_spread);
        View view_ = hasViews.findViewById(R.id.login_weixin_btn);
        // Each button id gets its own listener class; a layout without that id gets no listener
        // for it.
        if (view_ != null) {
            view_.setOnClickListener(new LoginBClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.login_qq_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginCClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.login_weibo_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginDClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.other_login_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginGClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.login_username_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginFClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.login_tel_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginEClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.just_look_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginAClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.register_btn);
        if (view_ != null) {
            view_.setOnClickListener(new LoginHClickListener(this));
        }
        // setupView runs last so it sees every field and listener assigned above.
        setupView();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no is_direct key, isDirect keeps its current value.
        if (extras!= null) {
            if (extras.containsKey("is_direct")) {
                this.isDirect = extras.getBoolean("is_direct");
            }
        }
    }

}
