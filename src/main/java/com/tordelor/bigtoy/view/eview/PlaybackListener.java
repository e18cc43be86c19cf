package com.tordelor.bigtoy.view.eview;

/**
 * Callbacks for starting, pausing and stopping playback.
 */
public interface PlaybackListener {
	public void onStart();

	public void onPause();

	public void onStop();
}
