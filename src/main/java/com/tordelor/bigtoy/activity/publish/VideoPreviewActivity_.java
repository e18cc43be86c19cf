/*
 * Subclass of VideoPreviewActivity that reads the info extra, sets the video preview layout, binds
 * its views, adds back and play-icon click handlers, and then calls setupPlayer. During
 * super.onCreate it puts its own notifier in place, so that init_ registers this activity with it.
 * Every setContentView variant then fires that notifier, which runs onViewChanged.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoPreviewActivity_
        extends VideoPreviewActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ ties this activity's registration to
        // onViewChangedNotifier_, and the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after info is injected, so setupPlayer can already read
        // info.mValue.
        setContentView(R.layout.activity_video_preview);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level ECLAIR the back key is mapped to onBackPressed by hand on the first
        // key-down only; the event still reaches super.
        if ((SdkVersionHelper.getSdkInt()<Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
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

    private void injectExtras_() {
        // Only info is read; if its key is absent, the field keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("info")) {
                info = ((MediaItem) extras_.getSerializable("info"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent reads the extras again, so info follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        startImage = ((ImageView) hasViews.findViewById(R.id.feed_main_img_start));
        videoLayout = ((FrameLayout) hasViews.findViewById(R.id.video_layout));
        video = ((VideoView) hasViews.findViewById(R.id.feed_main_video));
        title = ((TextView) hasViews.findViewById(R.id.title_text));
        imageMain = ((ImageView) hasViews.findViewById(R.id.feed_main_img));
        View view = hasViews.findViewById(R.id.title_icon_left);
        if (view!= null) {
            view.setOnClickListener(new VideoPreviewClickListener(this));
        }
        // The play icon gets its own click handler, separate from the one setupPlayer puts on the
        // whole video layout.
        if (startImage!= null) {
            startImage.setOnClickListener(new VideoPreviewSecondClickListener(this));
        }
        // setupPlayer runs last because it configures the views bound above.
        setupPlayer();
    }

}
