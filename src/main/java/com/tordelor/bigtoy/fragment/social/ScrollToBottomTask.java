/*
 * Refreshes the shared message adapter when MessageListLoader.onScroll posts it after the first
 * load.
 */
package com.tordelor.bigtoy.fragment.social;

class ScrollToBottomTask implements Runnable{
  final MessageListLoader owner;
  ScrollToBottomTask(MessageListLoader owner){
    this.owner = owner;
  }
   public void run() {
     owner.getAdapter().notifyDataSetChanged();
   }
}
