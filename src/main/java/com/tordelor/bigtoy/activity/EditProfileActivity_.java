/*
 * Binds EditProfileActivity's views and click handlers through the androidannotations notifier and
 * reads its intent extras. onCreate reads the extras first, runs the parent onCreate with this
 * instance's notifier installed, and only then sets the layout. Setting the layout notifies the
 * listener, and onViewChanged looks up each view, attaches the click listeners and calls
 * bindProfile. As a result bindProfile runs only after every view field is assigned and fromLogin
 * has been read.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditProfileActivity_ extends EditProfileActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and the parent onCreate run, so listener
        // registration goes to it, then restores the previous one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after the notifier is restored; notifier_ is an instance field, so
        // notifyViewChanged still reaches this listener.
        setContentView(R.layout.activity_edit_profile);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the first back press is routed to onBackPressed here, and the key is still
        // passed to the superclass.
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
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        progressView = ((RelativeLayout) hasViews.findViewById(R.id.progress));
        nickEditText = ((EditText) hasViews.findViewById(R.id.user_nick_edit_text));
        avatarView = ((ImageView) hasViews.findViewById(R.id.edit_thumb_btn));
        leftIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        saveButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        // A listener is attached only to a view that exists in the layout; a missing id leaves its
        // field null.
        if (leftIcon!= null) {
            leftIcon.setOnClickListener(new BackClickListener(this));
        }
        if (avatarView!= null) {
            avatarView.setOnClickListener(new AvatarClickListener(this));
        }
        if (saveButton!= null) {
            saveButton.setOnClickListener(new SaveClickListener(this));
        }
        // Called last, once every field above has been assigned.
        bindProfile();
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
            // When the extra is absent, fromLogin keeps its previous value, false by default.
            if (args_.containsKey("isFromLogin")) {
                fromLogin = ((boolean) args_.getBoolean("isFromLogin"));
            }
        }
    }

}
