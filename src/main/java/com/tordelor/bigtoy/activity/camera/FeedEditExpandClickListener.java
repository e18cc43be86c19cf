/*
 * Click handler installed on the trigger view; it restarts the AnimatorSet kept by its
 * FeedEditExpandAnimatorListener.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class FeedEditExpandClickListener
  implements View.OnClickListener
{
  final FeedEditExpandAnimatorListener parent;

  FeedEditExpandClickListener(FeedEditExpandAnimatorListener parent)
  {
    this.parent = parent;
  }

  public void onClick(View v)
  {
    this.parent.animatorSet.start();
  }
}
