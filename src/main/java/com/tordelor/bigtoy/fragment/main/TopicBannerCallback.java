/*
 * Reacts to the header banner's results. onStart starts the topic list loader, and onPause hides
 * the banner before doing the same. onStop replaces the page with a network error text whose click
 * retries the banner.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.eview.PlaybackListener;

class TopicBannerCallback implements PlaybackListener {

	final TopicFragment fragment;
	TopicBannerCallback(TopicFragment f){
		fragment = f;
	}

	@Override
	public void onStart() {
		fragment.initLoader();
	}

	@Override
	public void onPause() {
		fragment.banner.setVisibility(View.GONE);
		fragment.initLoader();
	}

	@Override
	public void onStop() {
		fragment.banner.setVisibility(View.GONE);
		fragment.progressView.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.GONE);
		fragment.resultText.setVisibility(View.VISIBLE);
		fragment.resultText.setText(R.string.result_net_error);
		fragment.resultText.setOnClickListener(new RetryClickListener(this));
	}
}
