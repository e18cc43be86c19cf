/*
 * Runs once after the list's next layout pass, removing itself first. It makes the list stack from
 * the bottom only when fragment.isListFilled reports that the rows fill the view.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.ViewTreeObserver;
import android.widget.ListView;

class ScrollBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
  final IMFragment fragment;
  ScrollBottomLayoutListener(IMFragment fragment){
    this.fragment = fragment;
  }
  @Override
  public void onGlobalLayout(){
    ((ListView)fragment.listView.getRefreshableView()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    ((ListView)fragment.listView.getRefreshableView()).setStackFromBottom(fragment.isListFilled((ListView)fragment.listView.getRefreshableView()));
  }

}
