/*
 * AndroidAnnotations subclass that reads the "path" extra and inflates the mosaic layout. It then
 * binds the view fields and click handlers and calls setupViews. The binding runs in
 * onViewChanged, which the notifier fires after each setContentView call.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditMosaicActivity_
    extends FeedEditMosaicActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier that each setContentView override fires; onCreate registers this activity with
     * it.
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
            if (extras_.containsKey("path")) {
                photoPath = extras_.getString("path");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in viewNotifier makes the registration in init attach to it, and the previous
        // notifier is restored right after. Extras are read before super.onCreate, so a path from
        // saved state replaces the one from the intent.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views are bound only after photoPath
        // is known.
        setContentView(R.layout.activity_feed_edit_mosaic);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the back key is routed to onBackPressed here, and the event still goes
        // to the superclass afterwards.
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
        mosaicLayout = ((ViewGroup) hasViews.findViewById(R.id.mosaic_pic_layout));
        mosaicImage = ((ImageView) hasViews.findViewById(R.id.mosaic_pic));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        rightTitleText = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        View view_title_icon_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_title_icon_left!= null) {
            view_title_icon_left.setOnClickListener(new FeedEditMosaicClickListener(this));
        }
        View view_bottom_redo = hasViews.findViewById(R.id.bottom_redo);
        if (view_bottom_redo!= null) {
            view_bottom_redo.setOnClickListener(new FeedEditMosaicSecondClickListener(this));
        }
        if (rightTitleText!= null) {
            rightTitleText.setOnClickListener(new FeedEditMosaicThirdClickListener(this));
        }
        // setupViews dereferences the bound fields, so it must come after them.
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
        // A replaced intent is read again, so its path overrides photoPath.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
