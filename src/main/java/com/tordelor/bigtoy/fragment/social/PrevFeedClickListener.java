/*
 * Forwards every click on its view to showPrevFeed on the IMFragment_ it was built with.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.View;

class PrevFeedClickListener implements View.OnClickListener {
  final IMFragment_ fragment;
  PrevFeedClickListener(IMFragment_ fragment){
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    fragment.showPrevFeed();
  }
}
