/*
 * Binds the part-search screen's views and listeners once a layout is set, and reads the part
 * being edited from the launching intent into partInfo. onCreate swaps in this instance's
 * notifier, reads extras, runs the parent's onCreate, restores the old notifier, then sets the
 * layout. Every setContentView overload calls notifyViewChanged, which runs onViewChanged. That
 * method looks up the views, attaches the click and text listeners, and ends with setupViews.
 * setIntent reloads the extras so partInfo follows a replacement intent.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.entity.EditInfo;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditPartActivity_ extends FeedEditPartActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this one
        // is swapped in first and the previous one is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Reading extras before super.onCreate means partInfo is already set while the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this call, because setting the layout is what triggers
        // onViewChanged.
        setContentView(R.layout.activity_feed_edit_part_1);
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
        // If the new intent has no "info" extra, the earlier partInfo is kept.
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("info")) {
                // With no extras or no "info" key, partInfo keeps its current value.
                this.partInfo = (EditInfo)(((EditInfo) extras_.getSerializable("info")));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        clearButton = ((ImageView) hasViews.findViewById(R.id.edit_clear));
        nextButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        searchInput = ((AutoCompleteTextView) hasViews.findViewById(R.id.part_search));
        // A view missing from the layout leaves its field null, and its listener is skipped.
        if (clearButton!= null) {
            clearButton.setOnClickListener(new ClearClickListener(this));
        }
        if (nextButton!= null) {
            nextButton.setOnClickListener(new RightIconClickListener(this));
        }
        View viewById2 = hasViews.findViewById(R.id.title_icon_left);
        if (viewById2!= null) {
            viewById2.setOnClickListener(new LeftIconClickListener(this));
        }
        // part_search is looked up again as a TextView so the watcher sits on the same view held
        // in searchInput.
        TextView textViewById = (TextView) hasViews.findViewById(R.id.part_search);
        if (textViewById!= null) {
            textViewById.addTextChangedListener(new SearchTextWatcher(this));
        }
        // Runs last, so setupViews sees every bound field and listener.
        setupViews();
    }

}
