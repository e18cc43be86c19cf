package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * stateAButton carries the row's UserInfo in its tag, and stateButton's tag points to
 * stateAButton.
 */
public class FansViewHolder {
	ImageView icon;
	ImageView stateButton;
	ImageView stateAButton;
	TextView  nameView;
}
