/*
 * FrameLayout holding one ImageView, exposed through getImageView; nothing here assigns it, so it
 * stays null unless a subclass such as UserVideoView_ sets it.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UserVideoView extends FrameLayout {
	
	ImageView imageView;

	public UserVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageView getImageView() {
		return imageView;
	}
}
