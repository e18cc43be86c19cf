/*
 * Generated subclass that fills editInfo from the "info" intent extra and sets the first part-edit
 * layout. Once the layout is set, it binds four view fields, click listeners on the right title
 * text, the clear icon and the left title icon, and a text watcher on the search field. It then
 * calls setupViews.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditPartActivity_
    extends FeedEditPartActivity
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

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("info")) {
                editInfo = ((MediaItem) extras_.getSerializable("info"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replace, init, restore order makes init's registration land on viewNotifier. Extras
        // are read before super.onCreate, so a saved editInfo replaces the one from the intent.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so editInfo is already set when views are
        // wired.
        setContentView(R.layout.activity_feed_edit_part_1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the back key calls onBackPressed here, and the event is still passed
        // to the superclass.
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
        nextText = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        searchInput = ((AutoCompleteTextView) hasViews.findViewById(R.id.part_search));
        clearButton = ((ImageView) hasViews.findViewById(R.id.edit_clear));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        if (nextText!= null) {
            nextText.setOnClickListener(new FeedEditPartClickListener(this));
        }
        if (clearButton!= null) {
            clearButton.setOnClickListener(new FeedEditPartSecondClickListener(this));
        }
        View view_title_icon_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_title_icon_left!= null) {
            view_title_icon_left.setOnClickListener(new FeedEditPartThirdClickListener(this));
        }
        // The same part_search view is looked up again, as a TextView, only to attach the watcher.
        TextView view_part_search = ((TextView) hasViews.findViewById(R.id.part_search));
        if (view_part_search!= null) {
            view_part_search.addTextChangedListener(new PartSearchTextWatcher(this));
        }
        // setupViews uses nextText, titleText and searchInput, so it must follow the bindings
        // above.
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
        // A replaced intent is read again, so its info overrides editInfo.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
