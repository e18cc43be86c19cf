/*
 * Shows a user's feeds, one row per feed, with a horizontal strip of the feed's pieces, counts of
 * images, text and videos, and the creation time. Feeds with fewer than three pieces use the
 * "less" layout, and all others use the "more" layout; both fill the same TopicViewHolder3 fields.
 * Every bind builds a new TopicContentAdapter for the strip. It also attaches a new
 * FeedOpenListener, so tapping the strip opens the feed detail.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.view.HorizontalListView;

import java.util.ArrayList;

public class UserTopicAdapter extends BaseListAdapter<FeedItem2>{

	/**
	 * Built in the constructor as a 120dp square with a right margin of 4 pixels; setMargins takes
	 * pixels, not dp.
	 */
	LinearLayout.LayoutParams itemLayoutParams;
	public UserTopicAdapter(Context context) {
		super(context);
		itemLayoutParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(120.0F), DensityUtil.dpToPx(120.0F));
		itemLayoutParams.setMargins(0, 0, 4, 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
    
	@Override
	public int getItemViewType(int position) {
		FeedItem2 item = getItem(position);
		// Two pieces give type 0 and three or more give type 1. An empty list also gives type 0.
		return item.mFeedMainList.size()<3?0:1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		FeedItem2 item = getItem(position);
		ArrayList<FeedItem> list = item.mFeedMainList;
		int contentCount = 0;
		int imageCount = 0;
		int videoCount = 0;
		TopicViewHolder3 holder = null;
		if(type==0){
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_item_user_topic_less, null);
				holder = new TopicViewHolder3();
				holder.timeText = (TextView)convertView.findViewById(R.id.feed_info_time);
				holder.picCountText = (TextView)convertView.findViewById(R.id.feed_info_pic_count);
				holder.commentCountText = (TextView)convertView.findViewById(R.id.feed_info_commnet_count);
				holder.videoCountText = (TextView)convertView.findViewById(R.id.feed_info_vedio_count);
				holder.topicContentList = (HorizontalListView) convertView.findViewById(R.id.feed_info_content);
				convertView.setTag(holder);
			}
			else {
				holder = (TopicViewHolder3) convertView.getTag();
			}
		}
		else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_item_user_topic_more, null);
				holder = new TopicViewHolder3();
				holder.timeText = (TextView)convertView.findViewById(R.id.feed_info_time);
				holder.picCountText = (TextView)convertView.findViewById(R.id.feed_info_pic_count);
				holder.commentCountText = (TextView)convertView.findViewById(R.id.feed_info_commnet_count);
				holder.videoCountText = (TextView)convertView.findViewById(R.id.feed_info_vedio_count);
				holder.topicContentList = (HorizontalListView) convertView.findViewById(R.id.feed_info_content);
				convertView.setTag(holder);
			}
			else {
				holder = (TopicViewHolder3) convertView.getTag();
			}
		}
		// A fresh adapter on each bind means the strip never shows a recycled row's old pieces, at
		// the cost of one allocation per getView.
		TopicContentAdapter adapter = new TopicContentAdapter(context);
		adapter.addItems(list);
		holder.topicContentList.setAdapter(adapter);
		// Example: pieces [image, album, content, video] give imageCount 2, contentCount 1 and
		// videoCount 1. Types outside these four are not counted.
		for(FeedItem each : list){
			if(each.mType.equals("image") || each.mType.equals("album")){
				imageCount++;
			}
			else if(each.mType.equals("content")){
				contentCount++;
			}
			else if(each.mType.equals("video")){
				videoCount++;
			}
		}
		// The raw mCreateTime value is shown in its string form, with no date formatting.
		holder.timeText.setText(String.valueOf(item.mCreateTime));
		// A zero count hides its label, so a recycled row never keeps a count from a previous
		// feed.
		if(imageCount>0){
			holder.picCountText.setText(String.valueOf(imageCount));
			holder.picCountText.setVisibility(View.VISIBLE);
		}
		else {
			holder.picCountText.setVisibility(View.GONE);
		}
		if(contentCount>0){
			holder.commentCountText.setText(String.valueOf(contentCount));
			holder.commentCountText.setVisibility(View.VISIBLE);
		}
		else {
			holder.commentCountText.setVisibility(View.GONE);
		}
		if(videoCount>0){
			holder.videoCountText.setText(String.valueOf(videoCount));
			holder.videoCountText.setVisibility(View.VISIBLE);
		}
		else {
			holder.videoCountText.setVisibility(View.GONE);
		}
		// The click listener goes on the strip view itself. A layout without feed_info_content
		// leaves the row without a feed-open listener.
		View feedListLayout = holder.topicContentList!=null?holder.topicContentList:null;
		if(feedListLayout!=null){
			feedListLayout.setClickable(true);
			feedListLayout.setOnClickListener(new FeedOpenListener(this,item));
		}
		return convertView;
	}

}
