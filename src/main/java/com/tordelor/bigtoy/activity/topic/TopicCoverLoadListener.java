/*
 * Extends the shared image progress listener for banner covers. Once a cover loads, it shows the
 * topic name over the image if the view still carries that image's URL as its tag.
 */
package com.tordelor.bigtoy.activity.topic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.common.ImageLoadingProgress;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

class TopicCoverLoadListener extends ImageLoadingProgress {

	final TopicAllActivity activity;
	final ImageView coverView;
	final Topic topicInfo;
	final EmojiTextView titleView;

	TopicCoverLoadListener(TopicAllActivity activity, ImageView imageView, ViewGroup progressLayout,
			ProgressBar progressBar, ImageView coverView, Topic topicInfo, EmojiTextView titleView) {
		super(imageView, progressLayout, progressBar);
		this.activity = activity;
		this.coverView = coverView;
		this.topicInfo = topicInfo;
		this.titleView = titleView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The tag check skips a load whose view has since been tagged with another URL; an empty
		// name keeps the title hidden.
		if (imageUri.equals(coverView.getTag())) {
			if (TextUtils.isEmpty(topicInfo.mName)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(topicInfo.mName);
			}
		}
	}
}
