package com.tordelor.bigtoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the whole space it is given, whatever the video's own aspect, so that
 * the login video covers the screen behind the buttons.
 */
public class MeasureVideoView extends VideoView {

	public MeasureVideoView(Context context) {
		super(context);
	}

	public MeasureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
