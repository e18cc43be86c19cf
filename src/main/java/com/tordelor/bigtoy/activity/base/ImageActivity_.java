/*
 * Binds the image screen's views through the AndroidAnnotations view-changed notifier and fills
 * imagePath from the intent's path extra. In onCreate, the extra is read first, then
 * ImageActivity's onCreate may overwrite it from saved state. setContentView then triggers
 * onViewChanged, which finds the PhotoView and progress bar and calls loadImage, so the image
 * loads with the final path.
 */
package com.tordelor.bigtoy.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.photoview.PhotoView;

public final class ImageActivity_ extends ImageActivity implements HasViews, OnViewChangedListener {

   private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

   @Override
   public View findViewById(int id) {
       return super.findViewById(id);
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
       // This activity's notifier is installed only around init_ and super.onCreate. The previous
       // one is restored before setContentView, which notifies this activity's own notifier
       // directly.
       OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
       init_(savedInstanceState);
       super.onCreate(savedInstanceState);
       OnViewChangedNotifier.replaceNotifier(previousNotifier);
       setContentView(R.layout.activity_image);
   }

   private void init_(Bundle savedInstanceState) {
       OnViewChangedNotifier.registerOnViewChangedListener(this);
       injectExtras_();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       if ((SdkVersionHelper.getSdkInt() < 5)
           && (keyCode == KeyEvent.KEYCODE_BACK)
           && (event.getRepeatCount() == 0)) {
           // On platform versions below 5, the back key calls onBackPressed here, only on the
           // first press and not on key repeats.
           onBackPressed();
       }
       return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
       photoView = ((PhotoView) hasViews.findViewById(R.id.image));
       progressBar = ((ProgressBar) hasViews.findViewById(R.id.progress));
       loadImage();
   }

   @Override
   public void setContentView(int layoutResID) {
       super.setContentView(layoutResID);
       viewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
       super.setContentView(view);
       viewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
       super.setContentView(view, params);
       viewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
       super.setIntent(newIntent);
       // A new intent re-reads the path extra but does not reload the image; loadImage runs only
       // from onViewChanged.
       injectExtras_();
   }

   private void injectExtras_() {
       Bundle extras_ = this.getIntent().getExtras();
       // With no extras, or no path key, imagePath keeps its current value.
       if (extras_!= null) {
           if (extras_.containsKey("path")) {
               imagePath = extras_.getString("path");
           }
       }
   }

}
