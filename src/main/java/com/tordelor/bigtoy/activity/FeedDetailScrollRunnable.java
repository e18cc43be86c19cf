package com.tordelor.bigtoy.activity;

/**
 * Posted after a new comment is put into the list: shows the list from that comment on.
 */
class FeedDetailScrollRunnable implements Runnable {
	final FeedDetailActivity activity;

	FeedDetailScrollRunnable(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollToCurrent();
	}
}
