/*
 * Topic list adapter that shows any Topic whose mId is null as a plain separator row and leaves
 * every other row to TopicListAdapter.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.TopicListAdapter;
import com.tordelor.bigtoy.model.Topic;

class BrandSeparatorAdapter extends TopicListAdapter {

	// Items without an id are shown as separator rows
	@Override
	public int getItemViewType(int position) {
		// Android requires view types in 0..getViewTypeCount()-1, so with a count of 2 the
		// parent's types must stay within 0 and 1.
		return ((Topic) getItem(position)).mId == null ? 1 : super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Separator rows bind no data; a recycled view is reused as is.
		if (getItemViewType(position) == 1) {
			if (view == null) {
				view = inflater.inflate(R.layout.view_item_main_brand_sep, null);
			}
		} else {
			view = super.getView(position, view, parent);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public BrandSeparatorAdapter(Context context) {
		super(context);
	}
	
}
