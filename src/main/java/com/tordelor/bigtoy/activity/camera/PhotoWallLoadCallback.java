/*
 * Background task for the photo wall. doInBackground runs loadMediaFiles() on the activity, then
 * onSuccess or onError updates the screen. On success, the title gains an arrow drawable and
 * becomes clickable, the grid is shown, and a new PhotoWallAdapter is filled from the first album.
 */
package com.tordelor.bigtoy.activity.camera;

import android.widget.Toast;
import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.PhotoWallAdapter;
import com.tordelor.bigtoy.common.CallbackTask;
import com.tordelor.bigtoy.util.DensityUtil;

/**
 * Loads albums in the background. Both success and failure hide progressLayout.
 */
class PhotoWallLoadCallback extends CallbackTask
{
  final PhotoWallActivity activity;

  PhotoWallLoadCallback(PhotoWallActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void doInBackground()
  {
    this.activity.loadMediaFiles();
  }

  @Override
  public void onError(Exception e)
  {
    // Calls super first, then shows a short toast. The grid is not made visible and no adapter is
    // set.
    super.onError(e);
    this.activity.progressLayout.setVisibility(View.GONE);
    Toast.makeText(this.activity, "相册加载失败", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    super.onSuccess();
    this.activity.progressLayout.setVisibility(View.GONE);
    // The arrow goes on the right side of the title with 5 dp of padding, and the title becomes
    // clickable only after loading succeeds.
    this.activity.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.title_arrow), null);
    this.activity.titleText.setCompoundDrawablePadding(DensityUtil.dpToPx(5.0F));
    this.activity.titleText.setClickable(true);
    this.activity.photoGrid.setVisibility(View.VISIBLE);
    this.activity.imageGridAdapter = new PhotoWallAdapter(this.activity, this.activity.selectedItems);
    // The first album fills the grid at start; an empty albums list makes get(0) throw
    // IndexOutOfBoundsException.
    this.activity.imageGridAdapter.addItems(this.activity.albums.get(0).items);
    this.activity.photoGrid.setAdapter(this.activity.imageGridAdapter);
  }
}
