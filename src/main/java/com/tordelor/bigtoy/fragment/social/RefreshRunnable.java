/*
 * Runnable that calls the chat fragment's flushPendingMessages each time it runs and keeps no
 * other state.
 */
package com.tordelor.bigtoy.fragment.social;

class RefreshRunnable
  implements Runnable
{
  final ChatFragment fragment;

  RefreshRunnable(ChatFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.flushPendingMessages();
  }
}
