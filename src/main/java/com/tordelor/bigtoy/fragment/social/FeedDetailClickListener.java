/*
 * Forwards every click on its view to openFeedDetail on the IMFragment_ it was built with.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.View;

class FeedDetailClickListener implements View.OnClickListener{
  final IMFragment_ fragment;
  FeedDetailClickListener(IMFragment_ fragment){
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    fragment.openFeedDetail();
  }
  
}
