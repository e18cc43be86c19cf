/*
 * List adapter that shows each Topic as a single TextView holding the topic's mName, inflated from
 * the view_item_usually layout.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.model.Topic;

class ChooseTypeAdapter extends BaseListAdapter<Topic> {
    final ChooseTypeActivity activity;

    ChooseTypeAdapter(ChooseTypeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with a null parent on every call and convertView is ignored; the
        // cast needs the layout's root view to be a TextView.
        TextView textView = (TextView) this.inflater.inflate(R.layout.view_item_usually, null);
        textView.setText(((Topic) getItem(position)).mName);
        return textView;
    }
}
