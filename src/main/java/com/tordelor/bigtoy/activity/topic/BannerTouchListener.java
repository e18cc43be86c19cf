/*
 * Snaps the banner by pages when a drag ends. It measures the finger-up scroll offset against
 * banner.scrollXOnDown.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.view.HorizontalBanner;

class BannerTouchListener implements View.OnTouchListener {
	final TopicAllActivity activity;
	final HorizontalBanner banner;
	final int pageStep;
	final LinearLayout contentLayout;

	BannerTouchListener(TopicAllActivity activity, HorizontalBanner banner, int pageStep,
			LinearLayout contentLayout) {
		this.activity = activity;
		this.banner = banner;
		this.pageStep = pageStep;
		this.contentLayout = contentLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			final int gap = banner.getScrollX() - banner.scrollXOnDown;
			// No movement, or a short drag at either end, returns false and leaves the up event to
			// the banner.
			if (gap == 0) {
				break;
			}
			// A drag over 100 px completes a full pageStep from the press point: with pageStep
			// 1089 and gap 150 it scrolls 939 more. A shorter drag away from both ends scrolls
			// back. Returning true skips the banner's own up handling.
			if (Math.abs(gap) > 100) {
				final int targetScroll = gap > 0 ? pageStep : -pageStep;
				banner.smoothScrollBy(targetScroll - gap, 0);
			} else {
				if (banner.getScrollX() > 0 && (contentLayout.getMeasuredWidth() > banner.getScrollX()
						+ DeviceInfo.screenWidth)) {
					banner.smoothScrollBy(-gap, 0);
				} else {
					break;
				}
			}

			result = true;
			break;
		}

		return result;
	}
}
