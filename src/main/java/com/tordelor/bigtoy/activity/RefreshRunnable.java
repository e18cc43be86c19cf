package com.tordelor.bigtoy.activity;

/**
 * Calls scrollToCurrent on the activity when run, so it can be handed over as a Runnable.
 */
class RefreshRunnable implements Runnable {

   final FeedDetailActivity activity;

   RefreshRunnable(FeedDetailActivity cbk) {
      activity = cbk;
   }

   @Override
   public void run() {
      activity.scrollToCurrent();
   }
}
