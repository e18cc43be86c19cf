/*
 * Subclass of PhotoEditActivity that reads position and info from the intent extras, sets the
 * photo edit layout, binds its views and click handlers, and then calls setupViews. During
 * super.onCreate it puts its own notifier in place, so that init_ registers this activity with it,
 * and it restores the previous notifier afterwards. Each setContentView variant then fires that
 * notifier, which leads to onViewChanged.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoEditActivity_
        extends PhotoEditActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ makes registerOnViewChangedListener attach this activity
        // to onViewChangedNotifier_; putting the previous one back leaves any outer notifier as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the extras are injected, so onViewChanged and setupViews
        // already see info and position.
        setContentView(R.layout.activity_photo_edit);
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
        // Below API level ECLAIR the back key is turned into onBackPressed by hand, and only the
        // first key-down counts, not repeats; the event still goes on to super.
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
        // Each extra is copied only if its key is present, so a missing key, or no extras at all,
        // leaves the field's current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("position")) {
                position = ((int) extras_.getInt("position"));
            }
            if (extras_.containsKey("info")) {
                info = ((MediaItem) extras_.getSerializable("info"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent reads the extras again, so position and info follow the newest
        // intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id, and any id missing from the layout yields null.
        desEdit = ((EditText) hasViews.findViewById(R.id.photo_edit_des_et));
        textLengthHint = ((TextView) hasViews.findViewById(R.id.photo_edit_text_length_hint_tv));
        titleEdit = ((EditText) hasViews.findViewById(R.id.photo_edit_title_et));
        doneView = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        pictureView = ((ImageView) hasViews.findViewById(R.id.photo_edit_pv));
        contentLayout = ((FrameLayout) hasViews.findViewById(R.id.photo_edit_content_fl));
        titleView = ((TextView) hasViews.findViewById(R.id.title_text));
        View view = hasViews.findViewById(R.id.title_icon_left);
        // Listeners are attached only to views that exist, so a layout without one of these ids
        // simply gets no handler for it.
        if (view!= null) {
            view.setOnClickListener(new PhotoEditBackClickListener(this));
        }
        View view1 = hasViews.findViewById(R.id.photo_edit_mosaic_tv);
        if (view1!= null) {
            view1.setOnClickListener(new PhotoEditMosaicClickListener(this));
        }
        View view2 = hasViews.findViewById(R.id.photo_edit_tag_tv);
        if (view2!= null) {
            view2.setOnClickListener(new PhotoEditTagClickListener(this));
        }
        if (doneView!= null) {
            doneView.setOnClickListener(new PhotoEditOnClickListener(this));
        }
        View view3 = hasViews.findViewById(R.id.photo_edit_crop_tv);
        if (view3!= null) {
            view3.setOnClickListener(new PhotoEditSecondClickListener(this));
        }
        // setupViews runs last because it writes into every view bound above.
        setupViews();
    }

}
