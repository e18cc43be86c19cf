/*
 * Views of one daily feed row. DailyFeedAdapter stores this holder in the row's tag and reuses it
 * when the row is recycled.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.view.eview.ProgressImageView_;

public class DailyViewHolder {
	ProgressImageView_ progressImage;
	View bottomBar;
	ImageView avatar;
	TextView  title;
}
