/*
 * Caches one topic row's name, detail, check and color-bar views.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.TextView;

public class MentionTopicViewHolder {
    TextView nameText;
    TextView detailText;
    TextView checkIcon;
    View colorSep;
}
