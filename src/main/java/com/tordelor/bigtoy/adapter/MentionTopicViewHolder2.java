/*
 * Views of one topic row, cached in the row's tag by MentionTopicAdapter2.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.TextView;

public class MentionTopicViewHolder2 {
	TextView name;
	TextView check;
	TextView detail;
	View colorSep;
}
