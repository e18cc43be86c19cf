/*
 * When playback ends, resets the adapter's playback state, reaching the adapter through the
 * VideoLoadListener that registered this listener.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;

class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
	final VideoLoadListener owner;

	VideoCompletionListener2(VideoLoadListener videoLoadListener) {
		this.owner = videoLoadListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.adapter.resetPlayback();
	}
}
