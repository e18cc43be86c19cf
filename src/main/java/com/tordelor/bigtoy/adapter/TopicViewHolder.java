/*
 * Caches a topic row's cover image, name text and the loading layout with its progress bar.
 */
package com.tordelor.bigtoy.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TopicViewHolder {
    public ImageView image;
    public TextView nameText;
    public ViewGroup loadingLayout;
    public ProgressBar progressBar;
}
