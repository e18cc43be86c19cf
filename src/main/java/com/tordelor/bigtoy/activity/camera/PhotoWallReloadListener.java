/*
 * Click handler that calls takePicture() on the PhotoWallActivity_ it holds, once per click.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class PhotoWallReloadListener
  implements View.OnClickListener
{
  final PhotoWallActivity_ activity;

  PhotoWallReloadListener(PhotoWallActivity_ photoWallActivity_)
  {
    this.activity = photoWallActivity_;
  }

  public void onClick(View v)
  {
    this.activity.takePicture();
  }
}
