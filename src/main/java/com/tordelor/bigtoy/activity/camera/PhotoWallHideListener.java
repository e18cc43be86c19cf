/*
 * Click handler that calls takeVideo() on the PhotoWallActivity_ it holds, once per click.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class PhotoWallHideListener
  implements View.OnClickListener
{
  final PhotoWallActivity_ activity;

  PhotoWallHideListener(PhotoWallActivity_ photoWallActivity_)
  {
    this.activity = photoWallActivity_;
  }

  public void onClick(View v)
  {
    this.activity.takeVideo();
  }
}
