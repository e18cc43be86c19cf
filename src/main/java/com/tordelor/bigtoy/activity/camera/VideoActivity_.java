/*
 * AndroidAnnotations subclass of VideoActivity that fills its fields from intent extras and the
 * layout. onCreate installs its own OnViewChangedNotifier, registers itself and reads extras. It
 * then runs VideoActivity.onCreate, restores the previous notifier, and sets the layout. Each
 * setContentView triggers onViewChanged, which looks up the views and attaches the back click and
 * record long-press listeners. setIntent re-reads the extras.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoActivity_
  extends VideoActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public View findViewById(int id) {
    // Declared to satisfy HasViews; it only delegates to the activity's lookup.
    return super.findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadIntentExtras();
  }

  private void loadIntentExtras()
  {
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // Each extra is optional: a missing bundle or key leaves from and recordedItems at their
    // current values. A "data" value that is not an ArrayList throws ClassCastException.
    if (extras != null) {
      if (extras.containsKey("from"))
        this.from = extras.getInt("from");
      if (extras.containsKey("data"))
        this.recordedItems = ((ArrayList)extras.getSerializable("data"));
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // registerOnViewChangedListener is static and registers with the current notifier. Swapping in
    // this activity's notifier around init_ is what ties the registration to
    // onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate and after registration, so notifyViewChanged finds
    // this listener and the views get bound.
    setContentView(R.layout.activity_video);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back-key handling runs only below SDK level 5, where the platform does not dispatch
    // onBackPressed(). The key event is still passed to super.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null if the layout lacks the id. Only the back view and record button
    // are null-checked before listeners are attached.
    this.progressBar = ((ProgressBar)hasViews.findViewById(R.id.progressbar));
    this.previewContainer = ((FrameLayout)hasViews.findViewById(R.id.camera_preview));
    this.timeText = ((TextView)hasViews.findViewById(R.id.right_btn));
    // titleText and timeText refer to the same TextView.
    this.titleText = this.timeText;
    this.backIcon = ((ImageView)hasViews.findViewById(R.id.camera_result));
    this.recordButton = ((Button)hasViews.findViewById(R.id.button_capture));
    View view_back = hasViews.findViewById(R.id.back);
    if (view_back != null)
      view_back.setOnClickListener(new VideoBackClickListener(this));
    if (this.recordButton != null)
      this.recordButton.setOnLongClickListener(new VideoCaptureLongClickListener(this));
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies, so onViewChanged rebinds the views whichever
    // overload is used.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view) {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras so a new intent can replace from and recordedItems; keys it lacks keep their
    // old values.
    loadIntentExtras();
  }
}
