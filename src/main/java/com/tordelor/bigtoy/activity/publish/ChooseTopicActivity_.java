/*
 * Binds ChooseTopicActivity's views and reads its intent extras. During onCreate it swaps in its
 * own OnViewChangedNotifier, so that registering itself as a listener targets that notifier. It
 * then reads the preselected topic from the extras and inflates the layout. Every setContentView
 * variant fires the notifier, which calls onViewChanged to look up views, attach click listeners
 * and finally call setupViews.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseTopicActivity_ extends ChooseTopicActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes the static registration in init_ land on this instance's notifier.
        // The previous notifier is put back after super.onCreate, so later registrations elsewhere
        // don't attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored. It still reaches onViewChanged
        // because setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_choose_topic);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_();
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
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps selectedTopic in step with a new intent; setupViews is not
        // run again, so the views keep the old topic.
        super.setIntent(newIntent);
        restoreSavedInstanceState_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Before ECLAIR the platform does not call onBackPressed, so it is called here on
                // the first key-down only (repeat count 0). The event is passed on to super in
                // every case.
                if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void restoreSavedInstanceState_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // If the key is absent, selectedTopic keeps its current value, which is null on first
            // creation.
            if (extras_.containsKey("topic_detail")) {
                selectedTopic = ((Topic) extras_.getSerializable("topic_detail"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topicNameView = ((TextView) hasViews.findViewById(R.id.name));
        tabStrip2 = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.tabs));
        confirmButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        titleView = ((TextView) hasViews.findViewById(R.id.title_text));
        viewPager2 = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        // Each listener is attached only when its view exists in the layout.
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new ChooseTopicClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view!= null) {
                view.setOnClickListener(new ChooseTopicClickListener2(this));
            }
        }
        // Runs after every field above is assigned, because setupViews uses titleView,
        // confirmButton, topicNameView, viewPager2 and tabStrip2.
        setupViews();
    }

}
