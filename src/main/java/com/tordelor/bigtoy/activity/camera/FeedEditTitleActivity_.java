/*
 * Supplies the title screen with its intent extra, layout and view bindings through
 * AndroidAnnotations. onCreate installs this instance's notifier as current while init_ registers
 * the activity and copies the "title" extra, then runs the superclass onCreate, which may replace
 * title from saved state. Setting activity_feed_edit_title afterwards fires onViewChanged, which
 * assigns the four view fields, attaches click and text-change listeners, and finally calls
 * setupViews, which dereferences rightButton, titleText and titleEdit.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditTitleActivity_
    extends FeedEditTitleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must bracket init_, since registerOnViewChangedListener targets
        // whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after loadExtras, so a title restored from saved state wins over the extra.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the overridden setContentView below.
        setContentView(R.layout.activity_feed_edit_title);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            // Without the key, title keeps whatever value it already holds, possibly null.
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so views are rebound on any layout change.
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
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reloads the extras so title tracks a replacing intent.
        loadExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Route the back key to onBackPressed() on API levels below 5
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editNumText = ((TextView) hasViews.findViewById(R.id.title_edit_num));
        titleEdit = ((EditText) hasViews.findViewById(R.id.title_edit_text));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        rightButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        View view_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_left!= null) {
            view_left.setOnClickListener(new FeedEditTitleConfirmClickListener(this));
        }
        if (rightButton!= null) {
            rightButton.setOnClickListener(new FeedEditTitleActionClickListener(this));
        }
        // Looks up title_edit_text a second time, the same id already bound to titleEdit, and
        // attaches the watcher.
        TextView view_text = ((TextView) hasViews.findViewById(R.id.title_edit_text));
        if (view_text!= null) {
            view_text.addTextChangedListener(new FeedEditTitleWatcher(this));
        }
        setupViews();
    }

}
