/*
 * Click handler that calls hideAlbums() on the PhotoWallActivity_ it holds, once per click.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class PhotoWallDoneListener
  implements View.OnClickListener
{
  final PhotoWallActivity_ activity;

  PhotoWallDoneListener(PhotoWallActivity_ photoWallActivity_)
  {
    this.activity = photoWallActivity_;
  }

  public void onClick(View v)
  {
    this.activity.hideAlbums();
  }
}
