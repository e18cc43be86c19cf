package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * position holds the adapter index last bound to this row.
 */
public class TopicViewHolder2 {
	View colorSep;
	TextView nameView;
	TextView detailView;
	ImageView fanButton;
	TextView hasFanView;
	TextView unreadView;
	ImageView brandImage;
	ImageView masterIcon;
	int position;
	TextView chatNumView;
}
