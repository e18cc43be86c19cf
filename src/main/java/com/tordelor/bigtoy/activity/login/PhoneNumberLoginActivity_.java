/*
 * Connects PhoneNumberLoginActivity to its layout through AndroidAnnotations. onCreate installs a
 * private notifier and reads the isRegister, isBind and isMobileLogin extras before
 * super.onCreate, then sets the layout, which fires onViewChanged. onViewChanged looks up the
 * inputs and buttons, attaches the back, login, skip-bind and send-code listeners, and calls
 * setupViews, so the mode flags must be settled before then.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneNumberLoginActivity_ extends PhoneNumberLoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Because super.onCreate runs after the extras are read, flags saved in savedInstanceState
        // overwrite them when the activity is recreated.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The views stay null until this call fires onViewChanged.
        setContentView(R.layout.activity_login_phone_number);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets onViewChanged find views in the new layout;
        // every overload does the same.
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
        // A new intent updates the mode flags, but the titles and buttons change only when
        // setupViews runs again.
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent detail) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below API level 5 the platform does not call onBackPressed, so the first back
                // press calls it directly; the event still goes on to super.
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
        loginButton = (Button) hasViews.findViewById(R.id.phone_login_btn);
        codeInput = (EditText) hasViews.findViewById(R.id.phone_valid_code);
        sendCodeButton = (Button) hasViews.findViewById(R.id.phone_valid_code_btn);
        phoneInput = (EditText) hasViews.findViewById(R.id.phone_number);
        phonePrefixInput = (EditText) hasViews.findViewById(R.id.phone_number_prefix);
        skipBindText = (TextView) hasViews.findViewById(R.id.skip_bind);
        backIcon = (ImageView) hasViews.findViewById(R.id.title_icon_left);
        titleText = (TextView) hasViews.findViewById(R.id.title_text);
        // Each listener is attached only if its view exists in the layout.
        if (backIcon != null) {
            backIcon.setOnClickListener(new PhoneNumberBackClickListener(this));
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new PhoneNumberLoginClickListener(this));
        }
        if (skipBindText != null) {
            skipBindText.setOnClickListener(new PhoneNumberSkipBindClickListener(this));
        }
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new PhoneNumberSendCodeClickListener(this));
        }
        // Runs after all fields are assigned, because it reads them to set titles, visibility and
        // text watchers.
        setupViews();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key leaves its flag unchanged, which is false unless set earlier.
        if (extras!= null) {
            if (extras.containsKey("isRegister")) {
                this.isRegister = extras.getBoolean("isRegister");
            }
            if (extras.containsKey("isBind")) {
                this.isBind = extras.getBoolean("isBind");
            }
            if (extras.containsKey("isMobileLogin")) {
                this.isMobileLogin = extras.getBoolean("isMobileLogin");
            }
        }
    }

}
