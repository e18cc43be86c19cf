/*
 * Binds the part-edit screen's views and listeners and reads the EditInfo and an optional text
 * from the launching intent. onCreate swaps in its own notifier so the static registration in
 * init_ lands on it. It then reads extras, runs the parent's onCreate, restores the previous
 * notifier and sets the layout. Each setContentView overload fires onViewChanged, which looks up
 * five views, attaches the continue, back and complete listeners, and finally calls showMoveTitle.
 * setIntent reloads the extras for a replacement intent.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.entity.EditInfo;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartEditActivity_ extends PartEditActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are loaded before this call, so info and text are set while the parent's onCreate
        // runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields remain null until this call triggers onViewChanged.
        setContentView(R.layout.activity_feed_edit_part);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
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
        super.setIntent(newIntent);
        // Keys missing from the new intent leave the earlier info or text in place.
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("info")) {
                // info stays null if no "info" extra was sent, and later actions such as
                // removePart then fail on it.
                this.info = (EditInfo)(((EditInfo) extras_.getSerializable("info")));
            }
            // "text" is optional and is read as a plain string.
            if (extras_.containsKey("text")) {
                this.text = extras_.getString("text");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleLayout = ((FrameLayout) hasViews.findViewById(R.id.title_layout));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        completeButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        bgImage = ((ImageView) hasViews.findViewById(R.id.image_bg));
        moveLayout = ((FrameLayout) hasViews.findViewById(R.id.move_layout));
        View viewById = hasViews.findViewById(R.id.btn_continue);
        if (viewById!= null) {
            viewById.setOnClickListener(new ContinueClickListener(this));
        }
        View viewById0 = hasViews.findViewById(R.id.title_icon_left);
        if (viewById0!= null) {
            viewById0.setOnClickListener(new BackClickListener(this));
        }
        // A missing title_icon_right leaves completeButton null, and the listener is skipped.
        if (completeButton!= null) {
            completeButton.setOnClickListener(new CompleteClickListener(this));
        }
        // showMoveTitle uses completeButton and titleText without null checks, so the layout must
        // contain title_icon_right and title_text.
        showMoveTitle();
    }

}
