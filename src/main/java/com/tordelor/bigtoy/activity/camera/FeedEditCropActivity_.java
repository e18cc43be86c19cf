/*
 * Binds FeedEditCropActivity to the activity_feed_edit_crop layout. It reads the "path" extra into
 * filePath and looks up the crop view, title, commit button and image view. It connects the left
 * title icon to close and the right one to saveCroppedImage, then runs setupViews followed by
 * loadImage. The path is read before the layout is set, so loadImage sees the launching intent's
 * value.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditCropActivity_
    extends FeedEditCropActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this instance's notifier is the current static one, so the listener
        // registration lands on onViewChangedNotifier_. The earlier notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which calls onViewChanged below within
        // onCreate.
        setContentView(R.layout.activity_feed_edit_crop);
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
        cropView = ((CropImageView) hasViews.findViewById(R.id.CropImageView));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        // The right title icon serves both as commitButton and as the save trigger. setupViews
        // therefore only has to make it visible and label it.
        commitButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        picView = ((ImageView) hasViews.findViewById(R.id.edit_pic));
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        close();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.title_icon_right);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        saveCroppedImage();
                    }

                }
                );
            }
        }
        // setupViews must follow the lookups above because it writes to those views. loadImage
        // comes last because its callback puts the bitmap into cropView.
        setupViews();
        loadImage();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras_();
    }

    private void readExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without a "path" extra, filePath keeps its previous value, which is null on first
            // creation.
            if (extras_.containsKey("path")) {
                filePath = extras_.getString("path");
            }
        }
    }

}
