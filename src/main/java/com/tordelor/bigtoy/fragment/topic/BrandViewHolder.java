/*
 * Per-row cache of the image and name views, stored in the row's tag.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
	ImageView image;
	TextView nameText;
}
