/*
 * Finishes a video row once its cover has loaded, and hands the adapter's shared VideoView role to
 * the row whose position equals playingPosition. That row stops the previous VideoView, points the
 * adapter's videoView, videoProgress and playIcon at its own views, and either sets the path or
 * starts playback. It then attaches completion, prepared and info listeners that reach back
 * through this object. Rows that are not playing get their play button and cover shown again and
 * their spinner hidden.
 */
package com.tordelor.bigtoy.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.common.ImageLoadingProgress;

class ImageLoadCallback extends ImageLoadingProgress {
    final FeedAdapter2 feedAdapter;
    final int position;
    final FeedViewHolder holder;
    final MediaItem item;

    ImageLoadCallback(FeedAdapter2 feedAdapter, ImageView imageView, ViewGroup indicator, ProgressBar progressBar, int position, FeedViewHolder holder, MediaItem item) {
        super(imageView, indicator, progressBar);
        this.feedAdapter = feedAdapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Compares with the position captured at bind time, so only the row bound for the tapped
        // position claims playback.
        if (feedAdapter.playingPosition == position) {
            holder.playButton.setVisibility(View.INVISIBLE);
            holder.mainImage.setVisibility(View.INVISIBLE);

            // Stops the old view before the adapter's reference is replaced, so the old view does
            // not keep playing in a row that no longer owns playback.
            if (feedAdapter.isPlaying || feedAdapter.tappedPosition == -1) {
                if (feedAdapter.videoView != null) {
                    feedAdapter.videoView.setVisibility(View.INVISIBLE);
                    feedAdapter.videoProgress.setVisibility(View.INVISIBLE);
                    feedAdapter.videoView.stopPlayback();
                }
            }

            feedAdapter.videoView = holder.videoView;
            feedAdapter.videoProgress = holder.videoProgress;
            feedAdapter.playIcon = holder.mainImage;

            feedAdapter.videoView.requestFocus();
            feedAdapter.videoView.setVisibility(View.VISIBLE);
            holder.videoProgress.setVisibility(View.VISIBLE);
            // The direct start, without setting a path, needs tappedPosition above zero and
            // pendingPlay. Otherwise the path is set here and VideoPreparedListener3 starts
            // playback because isPlaying is now true.
            if (feedAdapter.tappedPosition > 0 && feedAdapter.pendingPlay) {
                feedAdapter.videoView.start();
                feedAdapter.pendingPlay = false;
                feedAdapter.isPlaying = true;
                holder.videoProgress.setVisibility(View.INVISIBLE);

            } else {
                feedAdapter.videoView.setVideoPath(item.mValue);
                holder.mainImage.setVisibility(View.VISIBLE);

                feedAdapter.pendingPlay = false;
                feedAdapter.isPlaying = true;
            }

            feedAdapter.videoView.setOnCompletionListener(new VideoCompletionListener3(this));
            feedAdapter.videoView.setOnPreparedListener(new VideoPreparedListener3(this));

            // VideoView.setOnInfoListener exists only from API 17, hence the SDK check; any
            // exception while attaching it is ignored.
            try {
                if (Build.VERSION.SDK_INT > 16) {
                    feedAdapter.videoView.setOnInfoListener(new VideoInfoListener3(this));
                }
            } catch (Exception ex) {
            }
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.mainImage.setVisibility(View.VISIBLE);
            holder.videoProgress.setVisibility(View.INVISIBLE);
        }

        // Re-tags and re-wires the play button with this position after every load.
        holder.playButton.setTag(position);
        holder.playButton.setOnClickListener(feedAdapter);
    }
}
