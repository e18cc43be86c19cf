/*
 * Lists topics for picking up to maxSelectCount names. The picks are kept in the caller's
 * selectedNames list, which this adapter changes directly. Each row shows the name, an optional
 * description, a check state taken from selectedNames, and a separator colored by position.
 * onItemClick toggles the tapped topic's name and updates its check drawable in place.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.TagColors;

import java.util.ArrayList;

public class MentionTopicAdapter2 extends BaseListAdapter<Topic>implements AdapterView.OnItemClickListener{

	/**
	 * Default cap of 3. It is public so callers can change it, and the toast text reads the
	 * current value.
	 */
	public int maxSelectCount = 3;
	public ArrayList<String> selectedNames;
	
	public MentionTopicAdapter2(Context context, ArrayList<String> list) {
		super(context);
		selectedNames = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Topic item = getItem(position);
		MentionTopicViewHolder2 holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_item_mention_topic, null);
			holder = new MentionTopicViewHolder2();
			holder.colorSep= convertView.findViewById(R.id.color_sep);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.detail = (TextView)convertView.findViewById(R.id.detail);
			holder.check = (TextView)convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		}
		else {
			holder = (MentionTopicViewHolder2) convertView.getTag();
		}
		holder.name.setText(item.mName);
		// An empty description hides the detail view; it is shown again explicitly because
		// recycled rows may have hidden it.
		if(TextUtils.isEmpty(item.mDepict)){
			holder.detail.setVisibility(View.GONE);
		}
		else {
			holder.detail.setText(item.mDepict);
			holder.detail.setVisibility(View.VISIBLE);
		}
		if(selectedNames.contains(item.mName)){
			holder.check.setBackgroundResource(R.drawable.mention_check);
		}	
		else {
			holder.check.setBackgroundResource(R.drawable.mention_uncheck);
		}
		// position%4 cycles the separator through the first four TagColors entries: rows 0 to 3
		// take colors 0 to 3, and row 4 wraps back to color 0.
		holder.colorSep.setBackgroundColor(TagColors.tagColors[position%4]);
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent is cast to ListView, so this listener expects a ListView. Header taps give a
		// negative position and are ignored.
		position-=((ListView)parent).getHeaderViewsCount();
		if(position <0)
			return;
		Topic topic = getItem(position);
		// The cap only blocks adding. With 3 names already chosen, tapping a new topic shows the
		// toast, while tapping a chosen one still removes it.
		if(!selectedNames.contains(topic.mName) && (selectedNames.size()>=maxSelectCount)){
			Toast.makeText(context, "最多只能选择" + maxSelectCount +"个频道", Toast.LENGTH_SHORT).show();
			return;
		}
		if(selectedNames.contains(topic.mName)){
			selectedNames.remove(topic.mName);
			// The tapped row's check view is updated directly, so the list does not need to rebind
			// to show the change.
			view.findViewById(R.id.check).setBackgroundResource(R.drawable.mention_uncheck);
		}
		else {
			selectedNames.add(topic.mName);
			view.findViewById(R.id.check).setBackgroundResource(R.drawable.mention_check);
		}
	}
	
}
