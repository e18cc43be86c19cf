package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

/**
 * text is set only for text rows, and image only for image and video rows.
 */
public class GroupMessageViewHolder {
    EmojiTextView text;
	ImageView image;
}
