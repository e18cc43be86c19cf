/*
 * Binds FeedEditCropActivity's views and reads the image path and aspect flag from the intent.
 * onCreate installs its own OnViewChangedNotifier while init_ registers this instance and reads
 * the extras. super.onCreate then runs and may replace those values from saved state, and the
 * previous notifier is restored. Inflating the layout fires the notifier, whose onViewChanged
 * assigns fields, attaches the commit and back listeners, applies setupViews and starts loadImage.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditCropActivity_ extends FeedEditCropActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are read before super.onCreate. The base class then lets saved "path" and
        // "flag" values win on recreation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView notifies onViewChangedNotifier_, so onViewChanged and the image load run
        // from this call.
        setContentView(R.layout.activity_feed_edit_crop);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_();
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
        // A new intent updates imagePath and fixedAspectRatio, but the image already loaded is not
        // reloaded.
        restoreSavedInstanceState_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On SDK levels before ECLAIR, onBackPressed is not called by the platform, so the
                // first back key-down calls it here. Repeats are ignored, and super still gets the
                // event.
                if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void restoreSavedInstanceState_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The keys read here differ from the saved-state keys "path" and "flag". A missing key
            // leaves the field at false or null.
            if (extras_.containsKey("fixedAspectRatio")) {
                fixedAspectRatio = extras_.getBoolean("fixedAspectRatio");
            }
            if (extras_.containsKey("path")) {
                imagePath = extras_.getString("path");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.title_text));
        commitButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        editImage = ((ImageView) hasViews.findViewById(R.id.edit_pic));
        cropView = ((CropImageView) hasViews.findViewById(R.id.CropImageView));
        // The commit and back listeners are attached only when the layout contains those views.
        if (commitButton!= null) {
            commitButton.setOnClickListener(new FeedEditCropClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view!= null) {
                view.setOnClickListener(new FeedEditCropSecondClickListener(this));
            }
        }
        // setupViews runs before loadImage, so the crop view's guidelines and aspect setting are
        // applied before the image request starts.
        setupViews();
        loadImage();
    }

}
