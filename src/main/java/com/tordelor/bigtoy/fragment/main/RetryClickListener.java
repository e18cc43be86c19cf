/*
 * Retry action for the banner error state: through the callback's fragment it shows the banner
 * again and asks it to reload.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final TopicBannerCallback callback;
	RetryClickListener(TopicBannerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.banner.setVisibility(View.VISIBLE);
		callback.fragment.banner.loadBanner();

	}
}
