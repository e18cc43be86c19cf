/*
 * View holder for a video feed row that caches the row's player, thumbnail, play button, loading
 * and progress bars, and text views. VideoPrepareLoadListener and the video listeners use these
 * references to move the adapter's single current video between rows.
 */
package com.tordelor.bigtoy.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

public class VideoItemViewHolder {
    public Object tag;

    FrameLayout frame;
    ViewGroup container;
    ViewGroup footer;
    ViewGroup controls;
    ViewGroup progressContainer;

    VideoView videoView;
    ImageView thumbnail;
    ImageView playButton;
    ProgressBar loadingBar;
    EmojiTextView descriptionView;
    EmojiTextView commentView;
    EmojiTextView tagView;
    ImageView moreIcon;

    TextView countView;

    ProgressBar progressBar;
    ImageView avatar;
    TextView nameView;
    TextView timeView;
    ImageView nameIcon;
    ImageView playIcon;
    TextView titleView;
    TextView durationView;
    ImageView shareIcon;
    ImageView likeIcon;
    TextView summaryView;

}
