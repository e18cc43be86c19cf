/*
 * Caches the views of one TopicContentAdapter cell: text cells fill only text, and image and video
 * cells fill only image.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ContentViewHolder {
	ImageView image;
	TextView text;
}
