/*
 * Adds a second view type to the topic list. Type 1 rows get the view_item_topic_next layout and,
 * when tapped, open a BrandFragment through the context's PagerFragmentCallback. All other rows
 * and taps go to TopicListAdapter.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.adapter.TopicListAdapter;
import com.tordelor.bigtoy.common.PagerFragmentCallback;

class TopicNextAdapter extends TopicListAdapter {
	/**
	 * Passed as the BrandFragment's type argument when the next row is tapped.
	 */
	public int listType;
	public TopicNextAdapter(Context context) {
		super(context);
	}
	@Override
	public int getItemViewType(int position) {
		// an item without id is the "next" row
		if(((Topic) getItem(position)).mId == null) {
			return 1;
		}
		return super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if(type == 1) {
			if(convertView == null) {
				// Only a null convertView is inflated; reuse relies on the list recycling views
				// separately for each view type.
				convertView = inflater.inflate(R.layout.view_item_topic_next, null);
			}
		} else {
			convertView = super.getView(position, convertView, parent);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Reports two types so the list keeps next-row views apart from topic rows when recycling.
		return 2;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int type = getItemViewType(position);
		if(type == 1) {
			//品牌列表
			BrandFragment fragment = BrandFragment_.builder()
				.arg("type", listType).arg("is_topic", true).createFragment();
			PagerFragmentCallback cb = (PagerFragmentCallback) context;
			cb.onPagerFragment(fragment);
		}else {
			super.onItemClick(parent, view, position, id);
		}
	}
}
