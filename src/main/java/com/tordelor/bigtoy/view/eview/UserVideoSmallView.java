/*
 * FrameLayout holding one ImageView, exposed through getImageView; nothing in this class assigns
 * it, so it stays null unless a subclass such as UserVideoSmallView_ sets it.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UserVideoSmallView extends FrameLayout {

	ImageView imageView;

	public UserVideoSmallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserVideoSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserVideoSmallView(Context context) {
		super(context);
	}
	
	public ImageView getImageView() {
		return imageView;
	}
}
