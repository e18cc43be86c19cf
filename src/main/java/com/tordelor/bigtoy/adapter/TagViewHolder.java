/*
 * Holds subviews for the tag page's ad row (adText) and tag header (the other fields); each holder
 * fills only its own set.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

class TagViewHolder {
	public TextView adText;
	public ImageView tagLogo;
	public Button shareButton;
	public Button joinButton;
	public TextView tagDesc;
	public EmojiTextView tagName;
}
