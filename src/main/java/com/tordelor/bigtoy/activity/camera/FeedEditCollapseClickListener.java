/*
 * Click handler that restarts the AnimatorSet held by the FeedEditCollapseAnimatorListener it was
 * created from.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class FeedEditCollapseClickListener
  implements View.OnClickListener
{
  final FeedEditCollapseAnimatorListener parent;

  FeedEditCollapseClickListener(FeedEditCollapseAnimatorListener parent)
  {
    this.parent = parent;
  }

  public void onClick(View v)
  {
    this.parent.animatorSet.start();
  }
}
