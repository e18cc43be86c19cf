/*
 * Holds the child views of a video feed row: the player and its containers, the cover, play and
 * error images, the loading and hint texts, and the time, author, title, tag and count views.
 */
package com.tordelor.bigtoy.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频条目的视图持有者
 */
public class VideoItemViewHolder2 {

    public VideoView videoView;

    public FrameLayout mediaContainer;

    /**
     * Fields without the public modifier, like this one, can be reached only from the adapter
     * package.
     */
    ImageView thumbnailImage;

    public ImageView coverImage;

    public ImageView playButton;

    ImageView errorImage;

    ProgressBar loadingBar;

    public TextView durationText;

    public TextView progressText;

    public TextView pauseHintText;

    public TextView loadingHintText;

    ViewGroup rootLayout;

    public FrameLayout playerContainer;

    public TextView timeText;

	public ImageView avatarImage;

	public TextView nameText;

	public TextView titleText;

	public LinearLayout tagLayout;

	public TextView likeCountText;

	public TextView commentCountText;

	public TextView shareCountText;

}
