/*
 * Lists a group's tag entries in three row layouts chosen by each entry's type: "txt" as emoji
 * text, "img" as a 45dp thumbnail, and anything else as a video thumbnail. getView asks
 * getItemViewType for the type and hands the recycled view to the matching bind method. That
 * method inflates and tags a new holder only when no view is passed in. getViewTypeCount returning
 * 3 keeps recycling within one type, so each bind method finds the holder shape it expects.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.model.TagInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

public class GroupMessageAdapter extends BaseListAdapter<TagInfo>{

	public GroupMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// type must be non-null because equals is called on it. Any value other than "txt" or
		// "img" falls through to the video layout.
		TagInfo message = getItem(position);
		if (message.type.equals("txt"))
			return 0;
		else if (message.type.equals("img"))
			return 1;
		else
			return 2;
	}
	
	public View bindTextView(View convertView, TagInfo message){
		GroupMessageViewHolder holder;
		if(convertView == null){
			holder = new GroupMessageViewHolder();
			convertView = inflater.inflate(R.layout.view_item_group_text_simple,null);
	    	holder.text = (EmojiTextView)convertView.findViewById(R.id.text);
	    	convertView.setTag(holder);
		}
		else
			holder = (GroupMessageViewHolder)convertView.getTag();
		holder.text.setText(message.value);
    	return convertView;
	}
	
	public View bindImageView(View convertView, TagInfo message){
		GroupMessageViewHolder holder;
		if(convertView == null){
			holder = new GroupMessageViewHolder();
			convertView = inflater.inflate(R.layout.view_item_group_img_simple,null);
	    	holder.image = (ImageView)convertView.findViewById(R.id.img);
	    	// The thumbnail is set non-focusable and disabled, keeping it out of focus and input
	    	// handling inside the row.
	    	holder.image.setFocusable(false);
	    	holder.image.setEnabled(false);
	    	convertView.setTag(holder);
		}
		else 
			holder = (GroupMessageViewHolder)convertView.getTag();
		// When value is null, the local sValue path is used with a "file://" prefix. Otherwise
		// value is resized to 45dp square.
		imageLoader.displayImage(message.value==null?"file://"+message.sValue:MediaUtils.buildResizedUrl(message.value, DensityUtil.dpToPx(45.0F), DensityUtil.dpToPx(45.0F), 2), holder.image, ImageOptions.getDefaultOptions());
    	return convertView;
	}
	
	public View bindVideoView(View convertView, TagInfo message){
		GroupMessageViewHolder holder;
		if(convertView == null){
			holder = new GroupMessageViewHolder();
			convertView = inflater.inflate(R.layout.view_item_group_video_simple,null);
	    	holder.image = (ImageView)convertView.findViewById(R.id.img);
	    	convertView.setTag(holder);
		}
		else 
			holder = (GroupMessageViewHolder)convertView.getTag();
		// Unlike bindImageView, there is no local sValue fallback, so value always goes through
		// buildResizedUrl at 45dp square.
		imageLoader.displayImage(MediaUtils.buildResizedUrl(message.value, DensityUtil.dpToPx(45.0F), DensityUtil.dpToPx(45.0F), 2), holder.image, ImageOptions.getDefaultOptions());
		return convertView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		TagInfo message = getItem(position);
		if(type == 0){
			convertView = bindTextView(convertView, message);
		}
		else if(type == 1){
			convertView = bindImageView(convertView, message);
		}
		else {
			convertView = bindVideoView(convertView, message);
		}
		return convertView;
	}

}
