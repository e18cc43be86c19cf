/*
 * Item-click handler for the type list: it maps the clicked row to a Topic in the CarTypeGroup's
 * list, sends that topic's name back to the calling screen and closes this one.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model2.CarTypeGroup;

class ChooseTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseTypeActivity activity;
    final CarTypeGroup adapter;

    ChooseTypeItemClickListener(ChooseTypeActivity activity, CarTypeGroup carTypeGroup) {
        this.activity = activity;
        this.adapter = carTypeGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows, so the header count is subtracted; with one header,
        // position 1 maps to list index 0.
        Topic info = (Topic) this.adapter.getList().get(position - this.activity.listView.getHeaderViewsCount());
        Intent intent = new Intent();
        intent.putExtra("choose_usually", info.mName);
        // The caller receives result code 1010 with the name under choose_usually; finish then
        // closes the screen so the result is delivered.
        this.activity.setResult(1010, intent);
        this.activity.finish();
    }
}
