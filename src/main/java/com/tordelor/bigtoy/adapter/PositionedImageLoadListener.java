/*
 * Image-load callback for a feed row. After the base class handles the finished load, it binds the
 * row's part views for the feed and position captured when the load began.
 */
package com.tordelor.bigtoy.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.common.ImageLoadingProgress;

class PositionedImageLoadListener extends ImageLoadingProgress {
	PositionedImageLoadListener(FeedMainAdapter feedMainAdapter,
			ImageView imageView, ViewGroup layout, ProgressBar progressBar,
			ItemViewHolder holder, com.tordelor.bigtoy.model.FeedItem2 feed, int position) {
		super(imageView, layout, progressBar);
		this.adapter = feedMainAdapter;
		this.holder = holder;
		this.feed = feed;
		this.position = position;
	}

	final FeedMainAdapter adapter;
	final ItemViewHolder holder;
	final com.tordelor.bigtoy.model.FeedItem2 feed;
	final int position;

	@Override
	public void onLoadingComplete(String url, View imageView, Bitmap loadedImage) {
		super.onLoadingComplete(url, imageView, loadedImage);
		// Binding happens only while holder.mainImage still carries this URL as its tag, so a
		// holder that has since been rebound to another image ignores the stale result.
		if (url.equals(holder.mainImage.getTag())) {
			adapter.bindPartViews(feed, holder, position);
		}
	}

}
