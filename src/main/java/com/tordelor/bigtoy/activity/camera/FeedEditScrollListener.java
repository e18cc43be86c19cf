/*
 * List scroll listener that works directly on the feed edit activity's adapter state. It reads
 * playingPosition and playing, and writes savedPosition, pausedByScroll and playing.
 */
package com.tordelor.bigtoy.activity.camera;

import android.widget.AbsListView;

class FeedEditScrollListener
  implements AbsListView.OnScrollListener
{
  final FeedEditActivity activity;

  FeedEditScrollListener(FeedEditActivity feedEditActivity)
  {
    this.activity = feedEditActivity;
  }

  // pauses the playing video once its row scrolls out of view
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // A row is off screen when playingPosition is below firstVisibleItem or above
    // getLastVisiblePosition(). For example, with rows 3 to 7 visible, positions 2 or 8 pause and
    // 5 keeps playing; a zero visibleItemCount skips the check.
    if ((visibleItemCount > 0) && ((this.activity.adapter.playingPosition < firstVisibleItem) || (this.activity.adapter.playingPosition > this.activity.listView.getLastVisiblePosition())) && 
      (this.activity.adapter.playing)) {
      // The player position is saved before pausing, and pausedByScroll marks that scrolling
      // caused the pause.
      this.activity.adapter.savedPosition = this.activity.adapter.player.getCurrentPosition();
      this.activity.adapter.player.pause();
      this.activity.adapter.pausedByScroll = true;
      this.activity.adapter.playing = false;
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
