/*
 * Image-load callback for a video feed row. Once the cover finishes loading, it either hands the
 * adapter's single player to this row or resets the row to its cover. The adapter's videoView,
 * videoProgress and videoCover fields point at whichever row is playing. playingPosition,
 * pendingPosition, isVideoReady and isVideoStarted decide whether a ready video is resumed or
 * loaded anew. The completion, prepared and info listeners attached here reach back through this
 * object to the adapter and holder.
 */
package com.tordelor.bigtoy.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.util.MediaUtils;

class VideoLoadListener extends com.tordelor.bigtoy.common.ImageLoadingProgress {
	final com.tordelor.bigtoy.model.FeedItem2 feed;

	VideoLoadListener(FeedMainAdapter feedMainAdapter, ImageView imageView,
			ViewGroup layout, ProgressBar progressBar, ItemViewHolder holder,
			com.tordelor.bigtoy.model.FeedItem2 feed) {
		super(imageView, layout, progressBar);
		this.adapter = feedMainAdapter;
		this.holder = holder;
		this.feed = feed;
	}

	final FeedMainAdapter adapter;
	final ItemViewHolder holder;

	@Override
	public void onLoadingComplete(String url, View imageView, Bitmap loadedImage) {
		super.onLoadingComplete(url, imageView, loadedImage);
		// The listener acts only while the play icon's tag still equals this URL, so a recycled
		// holder ignores an old load.
		if (url.equals(holder.mainPlayIcon.getTag())) {
			if (adapter.playingPosition == holder.itemType) {
				holder.videoCoverImage.setVisibility(View.INVISIBLE);
				holder.mainPlayIcon.setVisibility(View.INVISIBLE);
				// The previous row's player is hidden and stopped before the shared fields are
				// switched to this row.
				if (adapter.isVideoStarted || adapter.pendingPosition == -1) {
					if (adapter.videoView != null) {
						adapter.videoView.setVisibility(View.INVISIBLE);
						adapter.videoProgress.setVisibility(View.INVISIBLE);
						adapter.videoView.stopPlayback();
					}
				}
				adapter.videoView = holder.mainVideo;
				adapter.videoProgress = holder.videoLoading;
				adapter.videoCover = holder.mainPlayIcon;
				adapter.videoView.requestFocus();
				adapter.videoView.setVisibility(View.VISIBLE);
				holder.videoLoading.setVisibility(View.VISIBLE);
				// A positive pendingPosition with a ready video starts playback at once. Otherwise
				// the first main entry's URL is loaded, and VideoPreparedListener2 starts it when
				// the player is prepared.
				if (adapter.pendingPosition > 0 && adapter.isVideoReady) {
					adapter.videoView.start();
					adapter.isVideoReady = false;
					adapter.isVideoStarted = true;
					holder.videoLoading.setVisibility(View.INVISIBLE);
				} else {
					adapter.videoView.setVideoURI(Uri.parse(MediaUtils.convertMovToMp4(feed.mFeedMainList.get(0).mValue)));
					holder.mainPlayIcon.setVisibility(View.VISIBLE);
					adapter.isVideoReady = false;
					adapter.isVideoStarted = true;
				}
				adapter.videoView.setOnCompletionListener(new VideoCompletionListener2(this));
				adapter.videoView.setOnPreparedListener(new VideoPreparedListener2(this));
				// 监听开始渲染画面，隐藏加载提示和播放图标
				try {
					// VideoView.setOnInfoListener exists only above API 16, hence the version
					// check. Any exception here leaves the info listener unset.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
						adapter.videoView.setOnInfoListener(new VideoInfoListener2(this));
					}
				} catch (Exception e) {}
				
			} else {
				holder.videoCoverImage.setVisibility(View.VISIBLE);
				holder.mainPlayIcon.setVisibility(View.VISIBLE);
				holder.videoLoading.setVisibility(View.INVISIBLE);
			}
			// In both branches the cover is tagged with itemType and its clicks are routed to the
			// adapter.
			holder.videoCoverImage.setTag(Integer.valueOf(holder.itemType));
			holder.videoCoverImage.setOnClickListener(adapter);
		}
	}

}
