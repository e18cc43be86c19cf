/*
 * Click listener that ignores which view was clicked and always calls showDaily on the
 * MainFragment_ passed to its constructor.
 */
package com.tordelor.bigtoy.fragment;

import android.view.View;

class MainFragmentFirstClickListener
    implements View.OnClickListener
{

    final MainFragment_ fragment;

    MainFragmentFirstClickListener(MainFragment_ mainfragment_) {
        super();
        fragment = mainfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.showDaily();
    }
}
