/*
 * Touch listener that asks the parent SearchFragment to show the keyboard whenever the user list
 * is touched. It returns false so normal touch handling continues.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.view.MotionEvent;
import android.view.View;

class SearchUserTouchListener implements View.OnTouchListener {
    final SearchUserFragment fragment;

    SearchUserTouchListener(SearchUserFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((SearchFragment) fragment.getParentFragment()).setKeyboardVisible(true);
        return false;
    }
}
