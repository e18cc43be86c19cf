/*
 * Generated subclass that reads "text" and "info" from the intent and sets the part-edit layout.
 * After the layout is set, it binds five view fields and click listeners on the right title text,
 * the continue button and the left title icon, then calls setupViews.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartEditActivity_
    extends PartEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView override to run onViewChanged.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Each key is read only if present, so a missing extra leaves its field as it was.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("text")) {
                searchText = extras_.getString("text");
            }
            if (extras_.containsKey("info")) {
                editInfo = ((MediaItem) extras_.getSerializable("info"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init registers this activity while viewNotifier is swapped in, and the previous notifier
        // is restored afterwards. Extras are read before super.onCreate, so saved text and info
        // replace the ones from the intent.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so editInfo and searchText are set
        // before views are wired.
        setContentView(R.layout.activity_feed_edit_part);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the back key calls onBackPressed here, and the event still goes to the
        // superclass.
        if ((SdkVersionHelper.getSdkInt()< 5)) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        moveLayout = ((FrameLayout) hasViews.findViewById(R.id.move_layout));
        backgroundImage = ((ImageView) hasViews.findViewById(R.id.image_bg));
        completeText = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        titleLayout = ((FrameLayout) hasViews.findViewById(R.id.title_layout));
        if (completeText!= null) {
            completeText.setOnClickListener(new PartEditClickListener(this));
        }
        View view_btn_continue = hasViews.findViewById(R.id.btn_continue);
        if (view_btn_continue!= null) {
            view_btn_continue.setOnClickListener(new PartEditConfirmClickListener(this));
        }
        View view_title_icon_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_title_icon_left!= null) {
            view_title_icon_left.setOnClickListener(new PartEditCloseClickListener(this));
        }
        // setupViews uses completeText and titleText and posts the delayed runnable, so it runs
        // after binding.
        setupViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent is read again, so any extras it holds override the fields.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
