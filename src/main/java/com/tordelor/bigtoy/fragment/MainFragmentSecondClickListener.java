/*
 * Click listener that ignores which view was clicked and always calls showTopic on the
 * MainFragment_ passed to its constructor.
 */
package com.tordelor.bigtoy.fragment;

import android.view.View;

class MainFragmentSecondClickListener
    implements android.view.View.OnClickListener
{

    final MainFragment_ fragment;

    MainFragmentSecondClickListener(MainFragment_ mainfragment_) {
        super();
        fragment = mainfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.showTopic();
    }
}
