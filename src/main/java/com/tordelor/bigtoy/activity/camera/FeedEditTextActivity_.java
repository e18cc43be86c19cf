/*
 * Wraps the text-editing screen in AndroidAnnotations wiring: it reads the "editText" extra into
 * initialText, inflates activity_feed_edit_text, then binds views and listeners once the layout is
 * set. onCreate makes this instance's notifier the current one while init_ registers the activity
 * as its listener, so the later setContentView call reaches onViewChanged. Every setContentView
 * overload notifies, so views are rebound whichever overload is used, and initContent runs only
 * after the four view fields are assigned.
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

public final class FeedEditTextActivity_
    extends FeedEditTextActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier first is what lets init_ register against it; the previous one
        // is restored right after, so other code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so initialText is already filled when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; it still reaches onViewChanged because the listener
        // was registered on onViewChangedNotifier_ itself.
        setContentView(R.layout.activity_feed_edit_text);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras, or no "editText" key, initialText keeps its current value.
        if (extras_ != null) {
            if (extras_.containsKey("editText")) {
                initialText = extras_.getString("editText");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Rereads extras from the replacing intent so initialText follows it.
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
        countText = ((TextView) hasViews.findViewById(R.id.title_edit_num));
        completeButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        editText = ((EditText) hasViews.findViewById(R.id.title_edit_text));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        // A view may be absent from the layout, so a listener is attached only when its view is
        // found.
        if (completeButton!= null) {
            completeButton.setOnClickListener(new FeedEditTextActionClickListener(this));
        }
        View view_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_left!= null) {
            view_left.setOnClickListener(new FeedEditTextConfirmClickListener(this));
        }
        TextView view_text = ((TextView) hasViews.findViewById(R.id.title_edit_text));
        if (view_text!= null) {
            view_text.addTextChangedListener(new FeedEditTextWatcher(this));
        }
        // Called last, after every field above is assigned.
        initContent();
    }

}
