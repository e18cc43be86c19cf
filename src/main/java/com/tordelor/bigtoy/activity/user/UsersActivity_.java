/*
 * Binds UsersActivity's views and reads its extras through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate swaps in its own notifier, registers itself, loads the extras,
 * runs UsersActivity.onCreate, restores the previous notifier and sets activity_users. That
 * setContentView notifies onViewChanged, which binds the list, title and progress views, wires the
 * left title icon to UsersClickListener and calls updateTitle.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsersActivity_
    extends UsersActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the notifier first makes the registration in init_ attach to this instance.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_users);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Each value changes only when its key is present; a missing key keeps the previous value,
     * which is zero on first launch.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("user_id")) {
                this.userId = extras_.getLong("user_id");
            }
            if (extras_.containsKey("owner_id")) {
                this.ownerId = extras_.getLong("owner_id");
            }
            if (extras_.containsKey("type")) {
                this.type = extras_.getInt("type");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only SDK levels below 5 need the manual back mapping, and the first non-repeated press
        // calls onBackPressed.
        if (SdkVersionHelper.getSdkInt()<5 && keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        progressView = ((android.view.View) hasViews.findViewById(R.id.progress));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view!= null) {
                view.setOnClickListener(new UsersClickListener(this));
            }
        }
        // Must come after titleText is bound, since updateTitle writes to it.
        updateTitle();
    }

}
