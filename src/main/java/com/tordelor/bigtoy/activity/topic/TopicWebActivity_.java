/*
 * Binds TopicWebActivity to its layout and intent. The topic_detail and url extras are copied into
 * the fields before the parent onCreate runs, and the content view is set after it. The
 * view-change callback then wires the share and back buttons and calls loadWebPage. setIntent
 * re-reads the extras, so a replacing intent updates the same fields.
 */
package com.tordelor.bigtoy.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicWebActivity_
    extends TopicWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, before super.onCreate, so the parent sees the intent url and falls
        // back to saved state only when it is empty.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only keys that are present get copied. A missing key leaves the field as it was,
            // which matters when setIntent re-reads a new intent.
            if (extras_.containsKey("topic_detail")) {
                topicDetail = ((Topic) extras_.getSerializable("topic_detail"));
            }
            if (extras_.containsKey("url")) {
                url = extras_.getString("url");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        // Registration targets the current notifier, so notifier_ is swapped in around it and the
        // previous notifier is restored afterwards.
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_topic_web);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the Back key does not reach onBackPressed, so the first press is
        // forwarded there.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rightIcon = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        titleText = ((EmojiTextView) hasViews.findViewById(R.id.title_text));
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new TopicWebClickHandler(this));
        }
        View view;
        view = hasViews.findViewById(R.id.title_icon_left);
        if (view!= null) {
            view.setOnClickListener(new TopicWebOtherClickHandler(this));
        }
        // Called after the title-bar views are bound, since loadWebPage writes to rightIcon.
        loadWebPage();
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
