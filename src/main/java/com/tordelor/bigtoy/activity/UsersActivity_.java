/*
 * Wires UsersActivity to the activity_users layout. It reads the type, owner_id and user_id extras
 * into the parent's fields, sets the layout, looks up each view by id, hooks the left title icon
 * to exit and then calls setupPage. Extras are read before the layout exists, so setupPage already
 * sees the ids when it picks a title.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsersActivity_
    extends UsersActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own while init_ runs, so
        // registerOnViewChangedListener attaches this activity to onViewChangedNotifier_. The
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Each setContentView overload notifies the listener, which runs onViewChanged and through
        // it setupPage once the layout is in place.
        setContentView(R.layout.activity_users);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras_();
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
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.refrash_list));
        progressView = ((View) hasViews.findViewById(R.id.progress));
        swipeLayout = ((SwipeRefreshAndLoadLayout) hasViews.findViewById(R.id.swipe_container));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        View view = hasViews.findViewById(R.id.title_icon_left);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    exit();
                }

            }
            );
        }
        // Runs last, after every field it reads has been looked up; a view id not found in the
        // layout leaves its field null.
        setupPage();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The parent's onNewIntent calls setIntent, so a new intent's extras overwrite the fields
        // here, but the title and the first load are not redone.
        readExtras_();
    }

    private void readExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key absent from the extras leaves its field at the earlier value, which is 0 for a
        // fresh activity.
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                type = extras_.getInt("type");
            }
            if (extras_.containsKey("owner_id")) {
                owner_id = extras_.getLong("owner_id");
            }
            if (extras_.containsKey("user_id")) {
                user_id = extras_.getLong("user_id");
            }
        }
    }

}
