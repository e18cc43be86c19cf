/*
 * Holds one feed row's subviews, filling only those its layout type uses; tag keeps the item most
 * recently bound to the row.
 */
package com.tordelor.bigtoy.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

public class FeedViewHolder {
	FrameLayout contentLayout; 
	ImageView mainImage, playButton;
	TextView mainText;
	EmojiTextView titleText;
	VideoView videoView;
	ProgressBar videoProgress;
	ViewGroup videoLayout;

	ProgressBar loadingProgress;
	ViewGroup loadingLayout;
	
	public Object tag;
}
