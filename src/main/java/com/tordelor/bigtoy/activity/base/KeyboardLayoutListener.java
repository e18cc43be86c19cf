/*
 * Global-layout listener that measures how much of the window bottom the visible frame leaves
 * covered and resizes the activity's fragments to match.
 */
package com.tordelor.bigtoy.activity.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tordelor.bigtoy.util.DensityUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	KeyboardLayoutListener(EmojiFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		Rect recentFrame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(recentFrame);
		int recentHeight = recentFrame.bottom;
		int parentHeight = activity.getWindow().getDecorView().getRootView()
				.getBottom();
		// The emoji panel is enabled only when nothing covers the window bottom and the custom
		// keyboard view is gone.
		activity.emojiEnabled = (recentHeight == parentHeight)
				&& (activity.keyboardView.getVisibility() == View.GONE);
		int toolbarHeight = DensityUtil.dp2px(50.0F);
		int diff = parentHeight - recentHeight - toolbarHeight;
		// Example with a 150 px toolbar: parent 1920, visible bottom 1200 gives diff 570, raised
		// to a larger keyboardHeight while no keyboard is shown.
		if (diff + toolbarHeight > 0 && diff < activity.keyboardHeight && !activity.keyboardShown)
		{
			diff = activity.keyboardHeight;	
		}
		// Fragments are resized only on a change and only while something covers the bottom.
		if (activity.keyboardMode != diff && diff + toolbarHeight > 0)
		{
			activity.keyboardMode = diff;
			activity.setFragmentsHeight(activity.keyboardMode);
		}
	}
	
	final EmojiFragmentActivity activity;
}
