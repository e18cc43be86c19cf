/*
 * Connects UserNameLoginActivity to its layout through AndroidAnnotations. onCreate installs a
 * private notifier, registers this activity, runs super.onCreate, restores the previous notifier
 * and sets the layout. Each setContentView overload then calls onViewChanged, which fills the
 * title, button and input fields, attaches the back and login listeners, and sets the title
 * through setupViews. No intent extras are read.
 */
package com.tordelor.bigtoy.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserNameLoginActivity_ extends UserNameLoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay null until this call fires onViewChanged.
        setContentView(R.layout.activity_login_user_name);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView, so lookups search the new layout.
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
    public boolean onKeyDown(int keyCode, KeyEvent detail) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On API levels below 5 the first back press is passed to onBackPressed directly;
                // the event still goes on to super.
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
        titleText = (TextView) hasViews.findViewById(R.id.title_text);
        loginButton = (Button) hasViews.findViewById(R.id.username_login_btn);
        userNameInput = (EditText) hasViews.findViewById(R.id.user_name);
        passwordInput = (EditText) hasViews.findViewById(R.id.password);
        View view_ = hasViews.findViewById(R.id.title_icon_left);
        // The back icon is not kept in a field; it is used only to attach the close listener.
        if (view_ != null) {
            view_.setOnClickListener(new UserNameBackClickListener(this));
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new UserNameLoginClickListener(this));
        }
        // setupViews runs last because it writes to titleText, which is found above.
        setupViews();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, so this activity's setContentView
        // calls reach it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
