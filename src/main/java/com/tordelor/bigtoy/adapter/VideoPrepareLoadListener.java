/*
 * Image-loading listener for a video row's thumbnail that decides, once the image arrives, whether
 * that row should play. If the row is TagAdapter2's selected position, it stops the previous
 * current video and makes this row's VideoView, loading bar and thumbnail the adapter's current
 * ones. It then either resumes a pending start or sets a new URI, and attaches completion,
 * prepared and info listeners. Other rows just show their play button and thumbnail. The adapter's
 * playing, pendingStart and playingPosition fields are shared with those listeners and with the
 * adapter itself.
 */
package com.tordelor.bigtoy.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.common.ImageLoadingProgress;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.util.MediaUtils;

class VideoPrepareLoadListener extends ImageLoadingProgress {

    final TagAdapter2 adapter;
    final VideoItemViewHolder holder;
    final int position;
    final FeedItem media;

    VideoPrepareLoadListener(TagAdapter2 adapter,
                             ImageView imageView, ViewGroup progressContainer, ProgressBar progressBar,
                             VideoItemViewHolder holder, int position, FeedItem media) {
        super(imageView, progressContainer, progressBar);
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.media = media;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The holder may have been reused for another row while the image loaded; matching the
        // thumbnail's tag against the loaded URI skips results for a row it no longer shows.
        if (imageUri != null && imageUri.equals(holder.thumbnail.getTag())) {
            // the loaded image still belongs to this holder
            if (adapter.selectedPosition == position) {
                holder.playButton.setVisibility(View.INVISIBLE);
                holder.thumbnail.setVisibility(View.INVISIBLE);
                // it is occupied by current, free first
                if (adapter.playing
                        || adapter.playingPosition == AdapterView.INVALID_POSITION) {
                    if (adapter.currentVideo != null) {
                        adapter.currentVideo
                                .setVisibility(View.INVISIBLE);
                        adapter.currentLoadingBar
                                .setVisibility(View.INVISIBLE);
                        adapter.currentVideo.stopPlayback();
                    }
                }
                // The poller and prepared listener act on these shared adapter fields rather than
                // on the holder, so the fields must point at this row before those listeners fire.
                adapter.currentVideo = holder.videoView;
                adapter.currentLoadingBar = holder.loadingBar;
                adapter.currentThumbnail = holder.thumbnail;

                adapter.currentVideo.requestFocus();
                adapter.currentVideo.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.VISIBLE);

                // Resumes the video already set without a new URI.
                if (adapter.playingPosition >= 0 && adapter.pendingStart) {
                    // start directly
                    adapter.currentVideo.start();
                    // Clearing pendingStart sends a later thumbnail load for this row down the URI
                    // path instead of calling start again.
                    adapter.pendingStart = false;
                    adapter.playing = true;

                    holder.loadingBar.setVisibility(View.INVISIBLE);
                } else {
                    // The feed's media value is converted to an mp4 path and set as the URI.
                    // Playback begins in VideoPreparedListener, which starts only while playing is
                    // true, so playing is set below.
                    String mp4File = MediaUtils.convertMovToMp4(media.mValue);
                    adapter.currentVideo.setVideoURI(Uri.parse(mp4File));
                    // The thumbnail stays visible until rendering starts or the poller sees
                    // progress.
                    holder.thumbnail.setVisibility(View.VISIBLE);

                    adapter.pendingStart = false;
                    adapter.playing = true;
                }
                // Listeners are replaced on every load, and each holds this instance, so they
                // reach the same adapter and holder.
                adapter.currentVideo
                        .setOnCompletionListener(new VideoCompletionListener(this));
                adapter.currentVideo
                        .setOnPreparedListener(new VideoPreparedListener(this));
                try {
                    // The info listener is attached only above API 16; on older versions, hiding
                    // the thumbnail is left to the position poller, and any exception here is
                    // ignored.
                    if (Build.VERSION.SDK_INT > 16) {
                        adapter.currentVideo
                                .setOnInfoListener(new VideoInfoListener(this));
                    }
                } catch (Exception e) {
                    // ignored
                }

            } else {
                // Rows that are not selected show their still image and play button, with no
                // loading indicator.
                holder.playButton.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.INVISIBLE);
            }
            // The tag carries the row position to the adapter, which is set as the button's click
            // listener.
            holder.playButton.setTag(position);
            holder.playButton.setOnClickListener(adapter);
        }
    }
}
