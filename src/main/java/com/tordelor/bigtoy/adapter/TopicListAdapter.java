package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.ListItem;
import com.tordelor.bigtoy.model2.TagNumResponse;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.TagColors;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseListAdapter<Topic> implements
		AdapterView.OnItemClickListener, ResultCallback {

	/**
	 * When false, addItems sends no count requests, and followed topics show the followed label
	 * instead of nothing.
	 */
	public boolean syncEnabled = true;

	/**
	 * Returns false in this class. If it returned true, item clicks would add the need_rerank
	 * extra.
	 */
	public boolean isFanOnly() {
		return false;
	}
	
	@Override
	public void onFinish(int requestId) {
	}

	
	/**
	 * Null or empty input sends nothing. Topics without an id are skipped, but an empty list is
	 * still sent if none qualify. Request id 1 routes the reply to the chat-count branch of
	 * onSuccess.
	 */
	public void requestChatNums(List<Topic> topics) {
		if (topics == null || topics.size() == 0) {
			return;
		}
		
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		for (Topic topic : topics) {
			if (topic.mId != null) {

				ListItem tagNum = new ListItem();
				tagNum.mTagId = topic.mId;
				tagNum.mTime = DensityUtil.formatTime(AppPrefs
						.getChatReadLog(topic.mId));
				list.add(tagNum);
			}
		}
		RemoteApi.chatNum(this, list, 1);
	}

	/**
	 * Re-requests chat counts for every loaded topic, not just the latest batch.
	 */
	public void refresh() {
		requestChatNums(super.getItems());
	}
	

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * One listener is shared by all rows. It locates the topic through the TopicViewHolder2 tag on
	 * the button.
	 */
	View.OnClickListener fanClickListener = new FanClickListener(this);

	public TopicListAdapter(Context context) {
		super(context);
	}

	/**
	 * Every branch sets visibility both ways, because a recycled row keeps the state of the topic
	 * it showed before.
	 */
	public void bindTopicView(TopicViewHolder2 topicViewHolder, Topic item) {
		if (TextUtils.isEmpty(item.mDepict)) {
			topicViewHolder.detailView.setVisibility(View.GONE);
		} else {
			topicViewHolder.detailView.setVisibility(View.VISIBLE);
			topicViewHolder.detailView.setText(item.mDepict);
		}

		if (item.mStartTime != null) {// 活跃图标
			topicViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					context.getResources().getDrawable(R.drawable.icon_active),
					null);
		} else {
			topicViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
					null, null, null, null);
		}

		topicViewHolder.fanButton.setTag(topicViewHolder);

		if (item.mIsMaster) {// 队长如logo的图标
			topicViewHolder.masterIcon.setVisibility(View.VISIBLE);
		} else {
			topicViewHolder.masterIcon.setVisibility(View.GONE);
		}

		// An unread badge takes precedence and hides both follow controls. Counts of 100 or more
		// show "99".
		if (item.unReadCount > 0) {
			topicViewHolder.hasFanView.setVisibility(View.GONE);
			topicViewHolder.fanButton.setVisibility(View.GONE);
			topicViewHolder.unreadView.setVisibility(View.VISIBLE);
			if (item.unReadCount < 100) {
				topicViewHolder.unreadView.setText(String
						.valueOf(item.unReadCount));
			} else {
				topicViewHolder.unreadView.setText("99");
			}
		} else {

			topicViewHolder.unreadView.setVisibility(View.GONE);

			if (item.mLevel != null && item.mLevel == 0) {// 如果无权限则隐藏关注按钮
				topicViewHolder.hasFanView.setVisibility(View.GONE);
				topicViewHolder.fanButton.setVisibility(View.GONE);
			} else if (item.fanClick) {
				topicViewHolder.hasFanView.setVisibility(View.VISIBLE);
				topicViewHolder.fanButton.setVisibility(View.GONE);
			} else {
				topicViewHolder.hasFanView.setVisibility(View.GONE);
				// A null mIsFan counts as not followed and shows the follow button.
				if (item.mIsFan != null && item.mIsFan) {
					topicViewHolder.fanButton.setVisibility(View.GONE);
					if (!syncEnabled) {
						topicViewHolder.hasFanView.setVisibility(View.VISIBLE);
					}
				} else {
					topicViewHolder.fanButton.setVisibility(View.VISIBLE);
				}
			}
		}
		if (item.mChatNum > 0) {
			topicViewHolder.chatNumView.setVisibility(View.VISIBLE);
			// Chat counts of 100 or more show "99+".
			if(item.mChatNum < 100){
				topicViewHolder.chatNumView.setText(String.valueOf(item.mChatNum));
			}else{
				topicViewHolder.chatNumView.setText("99+");
			}
			
		} else {
			topicViewHolder.chatNumView.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(item.mBrandPic)) {
			topicViewHolder.brandImage.setVisibility(View.GONE);
		} else {
			topicViewHolder.brandImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(item.mBrandPic, topicViewHolder.brandImage,
					ImageOptions.getRoundedOptions());
		}

		topicViewHolder.nameView.setText(item.mName);
		topicViewHolder.colorSep.setBackgroundColor(TagColors.tagColors[topicViewHolder.position % 4]);
	}

	@Override
	public void onStart(int requestId) {

	}

	@Override
	public void onSuccess(Object object, int requestId) {
		// Request id 0 is the followed-tag unread query from addItems. Id 1 is the chat-count
		// query from requestChatNums.
		if (requestId == 0) {
			if (object instanceof TagNumResponse) {
				TagNumResponse tagNumResponse = (TagNumResponse) object;
				if (tagNumResponse.mList != null && super.items.size() > 0) {// 关注列表未读消息
					int size = tagNumResponse.mList.size();
					for (int i = 0; i < size; i++) {
						ListItem appMsg = tagNumResponse.mList.get(i);
						// Only the first topic with a matching id is updated. Reply entries with
						// no matching topic are ignored.
						for (Topic topic : super.items) {
							if (appMsg.mTagId.equals(topic.mId)) {
								topic.unReadCount = appMsg.num;
								// A tag that comes back with an unread count is marked as
								// followed.
								topic.mIsFan = true;
								break;
							}
						}
					}
					notifyDataSetChanged();
				}
			}
		} else if (requestId == 1) {
			if (object instanceof TagNumResponse) {
				TagNumResponse tagNumResponse = (TagNumResponse) object;
				if (tagNumResponse.mList != null && super.items.size() > 0) {// 聊天消息数
					int size = tagNumResponse.mList.size();
					for (int i = 0; i < size; i++) {
						ListItem appMsg = tagNumResponse.mList.get(i);
						for (Topic topic : super.items) {
							if (appMsg.mTagId.equals(topic.mId)) {
								topic.mChatNum = appMsg.num;
								break;
							}
						}
					}
					notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int requestId) {

	}

	@Override
	public void addItems(List<Topic> items) {
		super.addItems(items);

		// Unread counts are requested only when a user is logged in. They cover only followed
		// topics with level 1 in this new batch. The request is sent even if no topic qualifies.
		if (syncEnabled && ToysApplication.getCurrentUser() != null) {

			ArrayList<ListItem> list = new ArrayList<ListItem>();

			for (Topic topic : items) {
				/**
				 * 关注tag 判断是否有未读聊天消息
				 */
				if (topic.mId != null && topic.mIsFan != null && topic.mIsFan
						&& topic.mLevel != null && topic.mLevel == 1) {
					ListItem tagNum = new ListItem();
					tagNum.mTagId = topic.mId;
					tagNum.mTime = DensityUtil.formatTime(AppPrefs
							.getTagReadLog(topic.mId));
					list.add(tagNum);
				}
			}
			RemoteApi.tagNum(this, list, 0);// 获取关注tag的未读消息数
		}

		// Chat counts are requested for the new batch whether or not a user is logged in.
		if (syncEnabled) {
			requestChatNums(items);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Topic item = getItem(position);
		TopicViewHolder2 topicViewHolder;
		if (convertView == null) {
			convertView = super.inflater.inflate(R.layout.view_item_main_topic_normal, null);
			
			topicViewHolder = new TopicViewHolder2();
			topicViewHolder.colorSep = convertView.findViewById(R.id.color_sep);
			topicViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			topicViewHolder.detailView = (TextView) convertView
					.findViewById(R.id.detail);
			topicViewHolder.fanButton = (ImageView) convertView
					.findViewById(R.id.topic_fan);
			topicViewHolder.hasFanView = (TextView) convertView
					.findViewById(R.id.has_fan);
			topicViewHolder.fanButton.setOnClickListener(fanClickListener);
			topicViewHolder.unreadView = (TextView) convertView
					.findViewById(R.id.tag_unread);
			topicViewHolder.brandImage = (ImageView) convertView
					.findViewById(R.id.tag_img);
			topicViewHolder.masterIcon = (ImageView) convertView
					.findViewById(R.id.master);
			topicViewHolder.chatNumView = (TextView) convertView
					.findViewById(R.id.tag_chat_num_tv);
			convertView.setTag(topicViewHolder);
		} else {
			topicViewHolder = (TopicViewHolder2) convertView.getTag();
		}
		// Stored so FanClickListener can map the button back to its adapter item.
		topicViewHolder.position = position;
		bindTopicView(topicViewHolder, item);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ListView listView = (ListView) parent;
		// Header rows are counted in the list position. With one header, position 3 opens item 2.
		Topic topic = getItem(position - listView.getHeaderViewsCount());
		// The badge is hidden at once, and unReadCount is zeroed so a rebind keeps it hidden.
		view.findViewById(R.id.tag_unread).setVisibility(View.GONE);
		topic.unReadCount = 0;
		Intent intent = new Intent(context, FeedTagActivity_.class);
		if (isFanOnly()) {
			intent.putExtra("need_rerank", true);
		}
		intent.putExtra("topic_detail", topic);
		context.startActivity(intent);
	}

}
