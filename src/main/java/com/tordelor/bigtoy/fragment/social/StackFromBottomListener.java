/*
 * One-shot layout listener: on the chat list's next layout pass, it removes itself and stacks the
 * list from the bottom only when IMFragment.isListFilled finds that the rows overflow the list's
 * height.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.ViewTreeObserver;
import android.widget.ListView;

class StackFromBottomListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ChatFragment fragment;

  StackFromBottomListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout()
  {
    ((ListView)this.fragment.listView.getRefreshableView()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    ((ListView)this.fragment.listView.getRefreshableView()).setStackFromBottom(IMFragment.isListFilled((ListView)this.fragment.listView.getRefreshableView()));
  }
}
