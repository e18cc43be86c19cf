/*
 * Forwards any list item tap to the adapter's openTagOrDetail, passing only the parent list;
 * position, row and id are ignored.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMessageAdapter adapter;

    ItemClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openTagOrDetail(parent);
    }
}
