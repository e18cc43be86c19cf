/*
 * Item-click handler that ignores which row was clicked and calls title_icon_right on the
 * FeedEditPartActivity it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;
import android.widget.AdapterView;

class FeedEditPartItemClickListener implements AdapterView.OnItemClickListener {
    final FeedEditPartActivity activity;

    FeedEditPartItemClickListener(FeedEditPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.title_icon_right();
    }
}
