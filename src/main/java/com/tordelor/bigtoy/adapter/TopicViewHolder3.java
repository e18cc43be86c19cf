/*
 * Views of one user topic row. UserTopicAdapter's two layouts share these fields, so both bind
 * through the same code.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.TextView;

import com.tordelor.bigtoy.view.HorizontalListView;

public class TopicViewHolder3 {
	HorizontalListView topicContentList;
	TextView videoCountText;
	TextView picCountText;
	TextView commentCountText;
	TextView timeText;
}
