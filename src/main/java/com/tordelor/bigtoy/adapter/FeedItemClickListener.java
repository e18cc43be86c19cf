/*
 * Sends any tap on a cell of a received feed's tag grid to openTagOrDetail, passing the grid,
 * whose tag holds the message; the tapped cell's position is not used.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.AdapterView;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatMessageAdapter adapter;

    FeedItemClickListener(ChatMessageAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openTagOrDetail(parent);
    }
}
