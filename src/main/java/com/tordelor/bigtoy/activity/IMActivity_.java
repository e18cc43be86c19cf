/*
 * Binds IMActivity's views and extras. onCreate swaps in this instance's notifier, and init_
 * registers the listener and copies the "feedId" and "targetUserInfo" extras into fields.
 * super.onCreate then runs and may override those fields from saved state. setContentView fires
 * onViewChanged, which binds the view fields, attaches click listeners and finally calls
 * initViews, so initViews always sees both the restored state and the bound views.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.fragment.common.TitleIndicator;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMActivity_ extends IMActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this instance's notifier; the previous notifier is
        // restored once IMActivity.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the onViewChanged it triggers runs
        // initViews after type and targetUser are settled.
        setContentView(R.layout.activity_im);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            // Only keys that are present overwrite a field; otherwise feedId stays 0 and
            // targetUser stays null unless saved state sets them.
            if (extras_.containsKey("feedId")) {
                feedId = extras_.getLong("feedId");
            }
            if (extras_.containsKey("targetUserInfo")) {
                targetUser = ((UserInfo) extras_.getSerializable("targetUserInfo"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads the extras into the same fields.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, the first back key press is routed to onBackPressed; the event still
        // goes on to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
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
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id, and a view missing from the layout leaves its field null.
        // Click listeners are attached only to views that exist.
        titleIndicator = ((TitleIndicator) hasViews.findViewById(R.id.pagerindicator));
        emojiKeyboard = ((RelativeLayout) hasViews.findViewById(R.id.emoji_keyboard));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        editText2 = ((EditText) hasViews.findViewById(R.id.emoji_edit_text));
        pager = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        View view_title_icon_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_title_icon_left!= null) {
            view_title_icon_left.setOnClickListener(new IMActivityBackClickListener(this));
        }
        View view_emoji_keyboard_switch_btn = hasViews.findViewById(R.id.emoji_keyboard_switch_btn);
        if (view_emoji_keyboard_switch_btn!= null) {
            view_emoji_keyboard_switch_btn.setOnClickListener(new EmojiClickListener(this));
        }
        // Called last so that every field initViews uses is already bound.
        initViews();
    }

}
