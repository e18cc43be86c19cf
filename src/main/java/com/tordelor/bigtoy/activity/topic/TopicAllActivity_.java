/*
 * Binds TopicAllActivity to its layout. onCreate makes its own notifier current while registering
 * this instance, restores the previous notifier, then sets the content view. Each setContentView
 * variant notifies it. onViewChanged then looks up the views, wires the title-bar buttons and the
 * search bar, and calls loadData, so loading starts only once the layout exists.
 */
package com.tordelor.bigtoy.activity.topic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicAllActivity_
    extends TopicAllActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so notifier_ must be swapped in
        // first and the previous one put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_topic);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not call onBackPressed for the Back key, so the
        // first press is routed there by hand.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.findViewById(R.id.list_view);
        searchHint = (EmojiTextView) hasViews.findViewById(R.id.search_hint);
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        rightIcon = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        progressView = (View) hasViews.findViewById(R.id.progress);
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        // A button missing from the layout is skipped instead of failing.
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new CreateTopicClickListener(this));
        }
        View view;
        view = hasViews.findViewById(R.id.title_icon_left);
        if (view!= null) {
            view.setOnClickListener(new TopicAllClickHandler(this));
        }
        view = hasViews.findViewById(R.id.search_bar);
        if (view!= null) {
            view.setOnClickListener(new TopicAllOtherClickHandler(this));
        }
        // Runs last, after every field that loadData and its callbacks use has been assigned.
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

}
