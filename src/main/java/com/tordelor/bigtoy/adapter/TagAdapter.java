/*
 * Adds two row types to the feed adapter for a tag page: a tag header (type 10) and an ad row
 * (type 11). The header shows a logo or name, a collapsible description and share and join
 * buttons. getItemViewType passes these two types through and delegates the rest, and getView
 * sends each row to the matching bind method. Clicks and item clicks on these rows are handled
 * here before falling back to the parent. One flag holds the description's expand state for the
 * whole adapter.
 */
package com.tordelor.bigtoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.AdItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.activity.FeedTagActivity;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.base.WebActivity;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.util.DialogHelper;

public class TagAdapter extends FeedMainAdapter {
	/**
	 * titleExpanded is flipped by tapping the description and applies to every tag header on
	 * rebind; hideTagHeader makes binding hide the host activity's tab strip.
	 */
	boolean titleExpanded = false;
	boolean hideTagHeader = false;
	
	public TagAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Shows only the ad's detail text; for type 11 the item's obj must be an AdItem.
	 */
	public View bindAdItem(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.view_item_tag_ads, null);
			
			holder.adText = (TextView)convertView.findViewById(R.id.tag_ads_text);
			
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder)convertView.getTag();
		}
		
		AdItem item = (AdItem)items.get(position).obj;
		holder.adText.setText(item.mDetail);
		
		return convertView;
	}
	

	/**
	 * Takes effect on the next bind of a tag row, not at once.
	 */
	public void setHideTagHeader(boolean b) {
		this.hideTagHeader = b;
	}
	
	public View bindTagItem(int position, View convertView, ViewGroup parent) {
		// Checked on every bind of a tag row, and only when the context is a FeedTagActivity.
		if (hideTagHeader) {
			if (context instanceof FeedTagActivity) {
				FeedTagActivity activity = (FeedTagActivity)context;
				activity.tabStrip.setVisibility(View.GONE);
			}
		}
		
		TagViewHolder holder;
		
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.view_item_tag_active, null);
			
			holder.tagName = (EmojiTextView)convertView.findViewById(R.id.tag_active_tag);
			holder.tagLogo = (ImageView)convertView.findViewById(R.id.tag_active_img);
			holder.tagDesc = (TextView)convertView.findViewById(R.id.tag_active_text);
			holder.shareButton = (Button)convertView.findViewById(R.id.tag_active_share);
			holder.joinButton = (Button)convertView.findViewById(R.id.tag_active_join);


			// Wired to this adapter once per inflated row; share and join receive the current
			// topic as their tag on each bind.
			holder.tagDesc.setOnClickListener(this);
			holder.shareButton.setOnClickListener(this);
			holder.joinButton.setOnClickListener(this);
			
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder)convertView.getTag();
		}
		
		Topic tag = (Topic)items.get(position).obj;
		if (tag != null) {
			holder.joinButton.setTag(tag);
			// No URL gives tag_join. With a URL the label is tag_check if already joined, and a
			// null join flag counts as not joined; otherwise it is tag_apply.
			if (TextUtils.isEmpty(tag.mUrl)) {
				holder.joinButton.setText(R.string.tag_join);
			} else {
				if (tag.mIsJoin != null && tag.mIsJoin) {
					holder.joinButton.setText(R.string.tag_check);					
				} else {
					holder.joinButton.setText(R.string.tag_apply);
				}
			}
			holder.shareButton.setTag(tag);
			// A logo URL replaces the text name with the loaded logo image.
			if (TextUtils.isEmpty(tag.mLogoImageUrl)) {
				holder.tagName.setVisibility(View.VISIBLE);
				holder.tagName.setText(tag.mName);
			} else {
				imageLoader.displayImage(tag.mLogoImageUrl, holder.tagLogo, displayOptions);
				holder.tagName.setVisibility(View.GONE);
			}
			
			// Long descriptions are collapsed until tapped
			if (tag.mDesc.length() > 50 && !titleExpanded) {
				// A 120-character description shows its first 50 characters plus a colored
				// trailing label, parsed as HTML; short or expanded text is set in full as plain
				// text.
				holder.tagDesc.setText(Html.fromHtml(tag.mDesc.substring(0, 50) 
						+ "\t\t\t<font color='#5A86A4'>展开全部</font>"));
			} else {
				holder.tagDesc.setText(tag.mDesc);
			}
		}
		
		return convertView;
	}
	

    @Override
    public int getItemViewType(int position) {
    	// The list needs every returned type to be below getViewTypeCount, so returning 10 and 11
    	// relies on the parent count being at least 10.
    	int type = items.get(position).type;
    	if (type == 10 || type == 11) {
    		return type;
    	} else {
    		return super.getItemViewType(position);
    	}
    }
	
	
    @Override
    public int getViewTypeCount() {
        // Adds the two types handled here to the parent's count.
        return super.getViewTypeCount() + 2;
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		switch (getItemViewType(position)) {
		case 10:
			view = bindTagItem(position, convertView, parent);
			break;
			
		case 11:
			view = bindAdItem(position, convertView, parent);
			break;
			
		default:
			view = super.getView(position, convertView, parent);
			break;
		}
		
		return view;
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_active_text:
			// Flips the shared flag and rebinds, so every description redraws collapsed or in
			// full.
			titleExpanded = !titleExpanded ? true : false;
			notifyDataSetChanged();
			break;
			
		case R.id.tag_active_share:
			if (v.getTag() != null) {
				// Casts the Topic tagged in bindTagItem to InviteSource for the share dialog,
				// which also needs the context to be an Activity.
				InviteSource inviteSource = (InviteSource)v.getTag();
				DialogHelper.showShareDialog((Activity)context, inviteSource).show();
			}
			break;
			
		case R.id.tag_active_join:
			if (v.getTag() != null) {
				Topic tag = (Topic)v.getTag();
				// This branch rule matches the join label: with no URL the host activity follows
				// the tag, and with a URL the page opens in WebActivity.
				if (TextUtils.isEmpty(tag.mUrl)) {
					((FeedTagActivity)context).followTag();
				} else {
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("url", tag.mUrl);
					context.startActivity(intent);
				}
			}
			break;
			
		default:
			super.onClick(v);
			break;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ad rows are recognised by the clicked row's view id; every other row goes to the parent.
		switch (view.getId()) {
		case R.id.view_item_tag_ads:
			// The adapter index is one less than the clicked list position.
			FeedItem2 feedItem = (FeedItem2)getItem(position - 1);
			AdItem item = (AdItem)feedItem.obj;
			// mType 0 opens the tag page for mTagId, and 1 opens mUrl in WebActivity when it is
			// non-empty; other values do nothing.
			if (item.mType == 0) {
				Topic tag = new Topic(item.mTagId);
				Intent intent = new Intent(context, FeedTagActivity_.class);
				intent.putExtra("topic_detail", tag);
				context.startActivity(intent);
			} else if (item.mType == 1) {
				if (!TextUtils.isEmpty(item.mUrl)) {
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("url", item.mUrl);
					context.startActivity(intent);
				}
			}
			break;
			
		default:
			super.onItemClick(parent, view, position, id);
			break;
		}
	}
	
	
}
