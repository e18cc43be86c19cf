/*
 * Hands the owning loader's room-join callback, read from the fragment's emptyView when the task
 * runs, to XmppTask.runWhenAuthenticated.
 */
package com.tordelor.bigtoy.fragment.social;

import com.tordelor.bigtoy.common.connection.XmppTask;

class ChatLoadTask
  implements Runnable
{
  final ChatListLoader owner;

  ChatLoadTask(ChatListLoader owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    XmppTask.runWhenAuthenticated(this.owner.fragment.emptyView);
  }
}
