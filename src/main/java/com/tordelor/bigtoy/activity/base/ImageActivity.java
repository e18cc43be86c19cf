/*
 * Full-screen image viewer. loadImage passes imagePath to Universal Image Loader with memory-cache
 * options and then sends taps on the photo to ImageTapListener.
 */
package com.tordelor.bigtoy.activity.base;

import com.tordelor.bigtoy.common.BaseFragmentActivity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.common.ImageOptions;

import uk.co.senab.photoview.PhotoView;

public class ImageActivity extends BaseFragmentActivity {
   String imagePath;
   PhotoView photoView;
   ProgressBar progressBar;

   void loadImage() {
      ImageLoader.getInstance().displayImage(imagePath, photoView, ImageOptions.getMemoryOptions(),
            new ImageLoadListener(this));

      photoView.setOnViewTapListener(new ImageTapListener(this));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The title and full-screen window settings are applied before the subclass sets the content
      // view after this method returns.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      if (savedInstanceState != null) {
         // A path saved before recreation replaces any path already taken from the intent.
         imagePath = savedInstanceState.getString("path");
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("path", imagePath);
   }
}
