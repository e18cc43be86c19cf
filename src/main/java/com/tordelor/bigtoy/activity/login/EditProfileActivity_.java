/*
 * Generated subclass that binds the views and click handlers for the profile editor. onCreate
 * installs this instance's notifier while init_ registers it and reads the intent extras, then
 * puts the previous notifier back. setContentView then fires the notifier, whose onViewChanged
 * callback looks up views, attaches listeners and calls loadProfile. Extras are read before the
 * base onCreate runs, so a saved-state value set there takes precedence.
 */
package com.tordelor.bigtoy.activity.login;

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

public final class EditProfileActivity_
    extends EditProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the global notifier makes the registration inside init_ land on this instance's
        // notifier; afterwards, whichever notifier was active before is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so every view field is
        // bound before loadProfile runs.
        setContentView(R.layout.activity_edit_profile);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only on SDK levels below 5 is the first back key press routed to onBackPressed by hand;
        // the key still goes on to the base handler.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressLayout = ((RelativeLayout) hasViews.findViewById(R.id.progress));
        rightTitleText = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        nickEditText = ((EditText) hasViews.findViewById(R.id.user_nick_edit_text));
        thumbButton = ((ImageView) hasViews.findViewById(R.id.edit_thumb_btn));
        leftIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            // Each listener is attached only if its view exists in the layout, so a missing id is
            // skipped instead of failing.
            if (view != null) {
                view.setOnClickListener(new EditProfileSaveClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.title_icon_right);
            if (view!= null) {
                view.setOnClickListener(new EditProfileAvatarClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.edit_thumb_btn);
            if (view!= null) {
                view.setOnClickListener(new EditProfileBackClickListener(this));
            }
        }
        // Runs last, after every field above has been assigned.
        loadProfile();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent is read again, so isFromLogin follows the new extras.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // The field changes only when the key is present; otherwise the earlier value stays.
        if ((extras_ != null) && (extras_.containsKey("isFromLogin"))) {
            isFromLogin = extras_.getBoolean("isFromLogin");
        }
    }

}
