/*
 * Caches a model row's fan, arrow and name views for reuse.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.widget.ImageView;
import android.widget.TextView;

class TopicModelViewHolder {
	ImageView fanIcon;
	ImageView arrowIcon;
	TextView nameText;
}
