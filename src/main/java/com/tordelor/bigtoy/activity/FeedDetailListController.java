/*
 * Runs the comment list on the feed detail screen. It asks the remote API for a page of comments,
 * wraps each CommentInfo as a list row and shows the rows through the activity's adapter and
 * pull-to-refresh list. All the state it touches lives on the activity and is reached through the
 * load callback, so the adapter, list view and bottom bar are shared with the rest of the screen.
 * While the list scrolls, it pauses a video whose row has left view and chooses between the fixed
 * bottom bar and the inline float copy.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.TagAdapter2;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.CommentInfo;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.content.request.CommentRequest2;
import com.tordelor.bigtoy.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

class FeedDetailListController extends PagedListController {
   final FeedDetailLoadCallback callback;

   /**
    * callback is set before init(true), so any overridden getter that the base setup calls can
    * already reach the activity.
    */
   FeedDetailListController(FeedDetailLoadCallback cbk) {
      callback = cbk;
      init(true);
   }

   @Override
   public TextView getEmptyTextView() {
      return callback.activity.placeholderText;
   }

   @Override
   public void requestData(int lastId, int skip, int limit) {
      CommentRequest2 request = new CommentRequest2();
      request.feedId = callback.activity.feedId;
      // The cursor is the comment id of the row just before the skip offset. The first page, and a
      // row without comment info, use 0 instead. Example: with skip 20, row 19 is read, and if its
      // imInfo.commentId is 1234, request.lastId becomes 1234.
      if (skip == 0) {
         request.lastId = 0L;
      } else {
         if (((FeedItem) callback.activity.adapter.getItems().get(skip - 1)).imInfo == null) {
            request.lastId = 0L;
         } else {
            request.lastId = ((FeedItem) callback.activity.adapter.getItems().get(skip - 1)).imInfo.commentId;
         }
      }
      RemoteApi.comments(this, request, lastId, 300);
   }

   @Override
   public void bindData(int lastId, List dp) {
      // Only CommentInfo entries are kept, and anything else in the page is dropped. Each comment
      // becomes a FeedItem of view type 5 that carries it in imInfo, which requestData later reads
      // back as its cursor.
      List<FeedItem> items = new ArrayList<FeedItem>();
      for (Object o : dp) {
         if (o instanceof CommentInfo) {
            CommentInfo c = (CommentInfo) o;
            FeedItem v = new FeedItem();
            v.mViewType = 5;
            v.imInfo = c;
            items.add(v);
         }

      }
      super.bindData(lastId, items);
   }

   @Override
   public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
         int totalItemCount) {
      super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      // The adapter is created lazily in getAdapter, so scroll events that arrive before it exists
      // are ignored.
      if (callback.activity.adapter == null) {
         return;
      }
      // pause the playing video once its row leaves the visible range
      if (((callback.activity.adapter.playingPosition < firstVisibleItem - 1) || (callback.activity.adapter.playingPosition > ((ListView) callback.activity.listView
                  .getRefreshableView()).getLastVisiblePosition() - 1))
            && callback.activity.adapter.isPlaying) {
         System.out.println("滑动的：" + callback.activity.adapter.videoView.toString());
         // The visible window is shifted by one row at each end. With first visible 4 and last
         // visible 10, a playing position of 2 or 10 pauses the video, while 3 through 9 keep
         // playing. The playback position is stored before the pause, and the media controller is
         // detached.
         callback.activity.adapter.savedPosition = callback.activity.adapter.videoView
               .getCurrentPosition();
         callback.activity.adapter.videoView.pause();
         callback.activity.adapter.videoView.setMediaController(null);
         callback.activity.adapter.videoPaused = true;
         callback.activity.adapter.isPlaying = false;
         System.out.println("视频已经暂停：" + callback.activity.adapter.savedPosition);
      }
      // The choice depends on the last attached child: the footer row, a content row, or anything
      // else. The bottom bar stays hidden while the keyboard or emoji panel is up, but the float
      // flag is still updated.
      if (visibleItemCount > 0) {
         int vid = view.getChildAt(view.getChildCount() - 1).getId();
         if (vid == R.id.feed_show_bottom) {
            View bottom = view.getChildAt(view.getChildCount() - 1);
            // If the footer row extends more than 42dp past the list's bottom edge, the fixed bar
            // replaces the footer's own float copy. Otherwise the inline copy is shown and the bar
            // is removed with GONE.
            if (bottom.getBottom() - view.getBottom() > DensityUtil.dp(42)) {
               if (!callback.activity.isKeyboardShown() && !callback.activity.isEmojiVisible()) {
                  callback.activity.bottomBar.setVisibility(View.VISIBLE);
                  bottom.findViewById(R.id.feed_show_bottom_float).setVisibility(View.INVISIBLE);
               }
               callback.activity.setFloatVisible(false);
            } else {
               callback.activity.bottomBar.setVisibility(View.GONE);
               callback.activity.setFloatVisible(true);
               bottom.findViewById(R.id.feed_show_bottom_float).setVisibility(View.VISIBLE);
            }
         } else if (vid == R.id.content_layout || vid == R.id.feed_show_text
               || vid == R.id.feed_show_video) {
            if (!callback.activity.isKeyboardShown() && !callback.activity.isEmojiVisible()) {
               callback.activity.bottomBar.setVisibility(View.VISIBLE);
               View bottom;
               bottom = view.findViewById(R.id.feed_show_bottom_float);
               if (bottom != null) {
                  bottom.setVisibility(View.INVISIBLE);
               }
            }
            callback.activity.setFloatVisible(false);
         } else {
            callback.activity.bottomBar.setVisibility(View.INVISIBLE);
            View bottom;
            bottom = view.findViewById(R.id.feed_show_bottom_float);
            if (bottom != null) {
               bottom.setVisibility(View.VISIBLE);
            }
            callback.activity.setFloatVisible(true);
         }
      }
   }

   @Override
   public void onDataLoaded(Object dp, int skip) {
      super.onDataLoaded(dp, skip);
      // Only the first page honours a pending scrollBottom request, and later pages never scroll.
      if (skip == 0) {
         if (callback.activity.scrollBottom) {
            callback.activity.scrollToCurrent();
         }
      }
   }

   @Override
   public View getProgressView() {
      return callback.activity.loadingView;
   }

   @Override
   public void onFinish(int skip) {
      // The first page skips the base onFinish: progress and placeholder are hidden, the adapter
      // is reattached and refreshed, and the pull mode is narrowed. Because getPullMode always
      // returns PULL_FROM_END, the list becomes DISABLED after this step.
      if (skip == 0) {
         // set progress and empty visibility explicitly
         if (getProgressView() != null) {
            getProgressView().setVisibility(View.GONE);
         }
         if (getEmptyTextView() != null) {
            getEmptyTextView().setVisibility(View.GONE);
         }
         getPullToRefreshView().setAdapter(getAdapter());
         getAdapter().notifyDataSetChanged();
         if (getPullMode() == PullToRefreshBase.Mode.BOTH) {
            getPullToRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
         }
         if (getPullMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
         }
         if (callback.activity.scrollBottom) {
            callback.activity.scrollToCurrent();
         }
      } else {
         super.onFinish(skip);
      }
   }

   @Override
   public BaseListAdapter getAdapter() {
      // The adapter is built on first use, seeded with the activity's comments and stored on the
      // activity, so requestData and onScroll read the same instance.
      if (callback.activity.adapter == null) {
         callback.activity.adapter = new TagAdapter2(callback.activity);
         callback.activity.adapter.addItems(callback.activity.comments);
      }
      return callback.activity.adapter;
   }

   @Override
   public PullToRefreshAdapterViewBase getPullToRefreshView() {
      return callback.activity.listView;
   }

   @Override
   public PullToRefreshBase.Mode getPullMode() {
      return PullToRefreshBase.Mode.PULL_FROM_END;
   }

   @Override
   public boolean isLoadMoreEnabled() {
      return false;
   }
}
