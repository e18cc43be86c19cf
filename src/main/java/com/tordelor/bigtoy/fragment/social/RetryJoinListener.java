/*
 * Click handler that retries the room join: it runs the callback held in the fragment's emptyView
 * on TaskRunner directly, without going through XmppTask.runWhenAuthenticated.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.View;

import com.tordelor.bigtoy.common.TaskRunner;

class RetryJoinListener
  implements View.OnClickListener
{
  final JoinRoomCallback owner;

  RetryJoinListener(JoinRoomCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    TaskRunner.execute(this.owner.owner.fragment.emptyView);
  }
}
