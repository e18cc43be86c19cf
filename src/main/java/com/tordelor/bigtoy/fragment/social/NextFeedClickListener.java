/*
 * Forwards every click on its view to showNextFeed on the IMFragment_ it was built with.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.View;

class NextFeedClickListener implements View.OnClickListener{
  final IMFragment_ fragment;
  NextFeedClickListener(IMFragment_ fragment){
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    fragment.showNextFeed();
  }
  
}
