/*
 * Wires PhotoWallActivity to its layout and launch intent through the androidannotations
 * view-change notifier. onCreate injects intent extras, lets the parent restore saved state over
 * them, and only then sets the layout. setContentView fires onViewChanged, which binds every view
 * field, attaches click listeners and finally calls setupPicker. setIntent re-reads the extras, so
 * a replaced intent updates the same fields.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoWallActivity_
    extends PhotoWallActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Registers this activity with whichever notifier is current, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Only keys present in the extras overwrite fields; missing keys leave the defaults or earlier
     * values in place, such as maxChoose 30.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("is_feed")) {
                this.isFeed = extras_.getBoolean("is_feed");
            }
            if (extras_.containsKey("maxChoose")) {
                this.maxChoose = extras_.getInt("maxChoose");
            }
            if (extras_.containsKey("type")) {
                this.type = extras_.getInt("type");
            }
            if (extras_.containsKey("tag")) {
                this.tag = ((Topic) extras_.getSerializable("tag"));
            }
            if (extras_.containsKey("goClass")) {
                this.goClass = extras_.getString("goClass");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in around init_ and the parent's onCreate, then the
        // previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after extras are injected, so saved-state values read in the parent's onCreate take
        // precedence.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through setContentView below. View fields are
        // therefore null until this line.
        setContentView(R.layout.activity_photo_wall);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on API levels below 5 is the back key routed to onBackPressed by hand.
        if (SdkVersionHelper.getSdkInt()< 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view field from the layout just set; a view missing from the layout leaves
        // its field null.
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        titleLeftIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        photoGrid = ((GridView) hasViews.findViewById(R.id.photo_wall_grid));
        albumPopup = hasViews.findViewById(R.id.photo_wall_pop);
        bottomBar = ((FrameLayout) hasViews.findViewById(R.id.photo_wall_bottom_bar_fl));
        choosePopup = hasViews.findViewById(R.id.photo_wall_pop_choose);
        desText = ((TextView) hasViews.findViewById(R.id.photo_wall_des_tv));
        albumList = ((ListView) hasViews.findViewById(R.id.album_list));
        progressLayout = ((RelativeLayout) hasViews.findViewById(R.id.progress));
        titleRightText = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        publishCheckBox = ((CheckBox) hasViews.findViewById(R.id.photo_wall_publish_cb));
        // Each listener is attached only when its view exists in the layout.
        if (titleLeftIcon!= null) {
            titleLeftIcon.setOnClickListener(new PhotoWallRetryListener(this));
        }
        View takePictureView = hasViews.findViewById(R.id.take_picture);
        if (takePictureView!= null) {
            takePictureView.setOnClickListener(new PhotoWallReloadListener(this));
        }
        if (titleRightText!= null) {
            titleRightText.setOnClickListener(new PhotoWallRefreshListener(this));
        }
        if (choosePopup!= null) {
            choosePopup.setOnClickListener(new PhotoWallSelectListener(this));
        }
        View hintView = hasViews.findViewById(R.id.photo_wall_hint_tv);
        if (hintView!= null) {
            hintView.setOnClickListener(new PhotoWallShowListener(this));
        }
        View takeVideoView = hasViews.findViewById(R.id.take_video);
        if (takeVideoView!= null) {
            takeVideoView.setOnClickListener(new PhotoWallHideListener(this));
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new PhotoWallToggleListener(this));
        }
        if (albumPopup!= null) {
            albumPopup.setOnClickListener(new PhotoWallDoneListener(this));
        }
        // Called last because setupPicker uses the view fields bound above.
        setupPicker();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listeners, so views are rebound whenever the
        // content changes.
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
        // Re-injects extras so a new intent updates maxChoose, type, tag, goClass and isFeed.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
