/*
 * Feeds MentionActivity its extras, layout and view bindings through AndroidAnnotations. onCreate
 * makes this instance's notifier current while init_ registers the activity and reads the "path",
 * "topicList" and "tag" extras, then calls the superclass onCreate, whose saved state can replace
 * them. Setting activity_mention afterwards, or any later setContentView, notifies the activity,
 * which binds five views, attaches two click listeners and calls setupViews.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MentionActivity_
    extends MentionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run inside this swap, because registerOnViewChangedListener adds to the
        // notifier that is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is put back before setContentView; notifications still arrive
        // through onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_mention);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("path")) {
                // Each key is read only when present, so an absent key leaves its field as it was;
                // an intent with no extras changes nothing.
                paths = ((ArrayList<MediaItem> ) extras_.getSerializable("path"));
            }
            if (extras_.containsKey("topicList")) {
                topics = extras_.getStringArrayList("topicList");
            }
            if (extras_.containsKey("tag")) {
                mentionUser = ((Topic) extras_.getSerializable("tag"));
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
        // Rereads the extras so a replacing intent updates paths, topics and mentionUser.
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
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        // setupViews uses listView without a null check when a mention header is added, so it must
        // be non-null whenever mentionUser is set.
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        publishButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        progressView = hasViews.findViewById(R.id.progress);
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        View view_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_left!= null) {
            view_left.setOnClickListener(new MentionActionClickListener(this));
        }
        // Listeners are attached only to views present in the layout.
        if (publishButton!= null) {
            publishButton.setOnClickListener(new MentionSecondClickListener(this));
        }
        // Called after all five fields are assigned; publishButton and titleText are dereferenced
        // there without null checks.
        setupViews();
    }

}
