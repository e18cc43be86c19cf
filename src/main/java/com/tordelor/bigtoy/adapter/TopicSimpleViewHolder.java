package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

/**
 * Caches one simple topic row's views on the row root's tag.
 */
public class TopicSimpleViewHolder {
	
	View colorSep;
	EmojiTextView name;
	ImageView activeIcon;
}
