/*
 * Subclass that binds CommentActivity's views and intent extras through androidannotations'
 * OnViewChangedNotifier. onCreate swaps in this instance's notifier, registers itself and reads
 * the extras before super.onCreate, restores the previous notifier, then sets the layout. Each
 * setContentView overload notifies the listener, so onViewChanged looks up the views, wires the
 * back icon and runs initView.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentActivity_ extends CommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while this instance's notifier is current, so the registration lands on it and not
     * on another activity's.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        // Keys absent from the extras leave the fields unchanged; a value that is not a Long makes
        // the cast throw ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("feedId")) {
                this.feedId = ((Long) extras_.getSerializable("feedId"));
            }
            if (extras_.containsKey("ownerId")) {
                this.ownerId = ((Long) extras_.getSerializable("ownerId"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, triggers onViewChanged and so initView.
        setContentView(R.layout.activity_comment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is routed to onBackPressed by hand; newer platforms call it
        // themselves.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.progressView = hasViews.findViewById(R.id.progress);
        this.inputEditText = ((EditText) hasViews.findViewById(R.id.emoji_edit_text));
        this.commentList = ((ListView) hasViews.findViewById(R.id.refresh_list));
        this.resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        this.refreshLayout = ((SwipeRefreshAndLoadLayout) hasViews.findViewById(R.id.swipe_container));
        View view_title_icon_left = hasViews.findViewById(R.id.title_icon_left);
        // Layouts without the title icon simply get no back handler.
        if (view_title_icon_left!= null) {
            view_title_icon_left.setOnClickListener(new CommentBackClickListener(this));
        }
        // initView runs last because it uses every field bound above.
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloading extras makes feedId and ownerId follow the replacement intent.
        loadIntentExtras();
    }

}
