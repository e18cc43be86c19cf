/*
 * Album list click handler that swaps the photo grid's contents for the chosen album's items and
 * then calls hideAlbums().
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;
import android.widget.AdapterView;

class PhotoWallAlbumClickListener
  implements AdapterView.OnItemClickListener
{
  final PhotoWallActivity activity;

  PhotoWallAlbumClickListener(PhotoWallActivity photoWallActivity)
  {
    this.activity = photoWallActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    PhotoAlbum album = this.activity.albumAdapter.getItem(position);
    // An album without a cover file gets the fixed title text; otherwise the title is the cover
    // file's name.
    this.activity.titleText.setText(album.cover == null ? "全部" : album.cover.getName());
    // The grid is cleared before adding, so only this album's items remain, then redrawn with
    // notifyDataSetChanged().
    this.activity.imageGridAdapter.clear();
    this.activity.imageGridAdapter.addItems(album.items);
    this.activity.imageGridAdapter.notifyDataSetChanged();
    this.activity.hideAlbums();
  }
}
