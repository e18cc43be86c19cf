package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.TagColors;

public class TopicSimpleAdapter extends BaseListAdapter<Topic> implements AdapterView.OnItemClickListener{
	
	public TopicSimpleAdapter(Context context) {
		super(context);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Topic item = getItem(position);
		TopicSimpleViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_topic_simple, null);
			holder = new TopicSimpleViewHolder();
			holder.colorSep = convertView.findViewById(R.id.color_sep);
			holder.name = (EmojiTextView) convertView.findViewById(R.id.name);
			holder.activeIcon = (ImageView) convertView.findViewById(R.id.active);
			convertView.setTag(holder);
		} else {
			holder = (TopicSimpleViewHolder) convertView.getTag();
		}
		
		holder.activeIcon.setVisibility(item.mStartTime == null ? View.INVISIBLE : View.VISIBLE);
		holder.name.setText(item.mName);
		// Separator colours cycle through indexes 0 to 3. For example, position 5 uses index 1.
		holder.colorSep.setBackgroundColor(TagColors.tagColors[position % 4]);
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, FeedTagActivity_.class);
		// The list position is one ahead of the adapter index: position 1 opens item 0.
		intent.putExtra("topic_detail", getItem(position - 1));
		context.startActivity(intent);
		
	}

}
