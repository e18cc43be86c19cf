/*
 * Binds chat messages to list rows. It picks one of six layouts from each message's view type and
 * fills a ChatMessageViewHolder that is kept in the row's tag for reuse. getView reuses or creates
 * the holder, calls the matching get…View method, then sets the avatar, its click listener and the
 * user name that every layout shares. Sent images and shared posts show a progress bar, an error
 * icon or neither, read from statusByUrl, which putStatus fills and rows read only when rebound.
 * Text rows turn #tags into spans, and openTagOrFeed opens a post or topic from a tagged view.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天消息适配器
 */
public class TalkMessageAdapter extends BaseListAdapter<com.tordelor.bigtoy.model.ChatMessage> {

	// 发送状态：true 发送成功，false 发送失败，无记录为发送中
	HashMap<String, Boolean> statusByUrl;

	/**
	 * Avatar display options, built once in the constructor and reused for every row's user icon.
	 */
	DisplayImageOptions imageOptions;

	public TalkMessageAdapter(Context context) {
		super(context);
		// The map starts empty, so every key reads as sending until putStatus records a result for
		// it.
		this.statusByUrl = new HashMap<String, Boolean>();
		this.imageOptions = ImageOptions.getCircleOptions(35);
	}

	/**
	 * 自己发送的文字消息显示
	 */
	public View getSelfTextView(ChatMessageViewHolder holder, View cv, com.tordelor.bigtoy.model.ChatMessage message) {
		// Inflation and view lookup happen only for a fresh row. A recycled cv already carries a
		// filled holder, so only its content is rebound below.
		if (cv == null) {
			cv = inflater.inflate(R.layout.view_item_talk_self_text, null);
			holder.imageView = (ImageView) cv.findViewById(R.id.user_icon);
			holder.textContent = (EmojiTextView) cv.findViewById(R.id.user_name);
			holder.readStatus = (EmojiTextView) cv.findViewById(R.id.msg_content_text);
			holder.statusIcon = (ImageView) cv.findViewById(R.id.msg_error);
			holder.sendProgress = (ProgressBar) cv.findViewById(R.id.msg_loading);
			cv.setTag(holder);
		}
		// 全角＃和＠替换为半角
		String str = message.mContent.replaceAll("＃", "#").replace("＠", "@");
		// LinkMovementMethod routes taps in the text to the clickable spans it holds.
		holder.readStatus.setMovementMethod(LinkMovementMethod.getInstance());
		// The pattern matches a '#' followed by 1 to 100 characters that are neither whitespace
		// nor '#', plus any trailing whitespace. A second '#' ends a tag, so "#a#b" yields "#a"
		// and "#b". The full-width replacement above lets tags typed with a full-width ＃ match
		// too.
		Pattern pattern = Pattern.compile("(#[^ \\x0B\\t\\n\\f\\r#]{1,100}+)([ \\x0B\\t\\n\\f\\r]*)");
		Matcher m = pattern.matcher(str);
		SpannableString inputSpan = new SpannableString(str);
		while (m.find()) {
			String tags = m.group(1);
			TagClickSpan myURLSpan = new TagClickSpan(this, tags);
			// The span covers group 1 only, which starts at m.start(), so trailing whitespace
			// stays unlinked. In "hi #cat dog" the span covers "#cat".
			inputSpan.setSpan(myURLSpan, m.start(), m.start() + tags.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.readStatus.setText(inputSpan);
		return cv;
	}

	/**
	 * Reads the ChatMessage from the tapped view's tag and does nothing when it has no object id.
	 * Types 4 and 5 open the post detail screen by id. Any other type, such as 7 or 8, opens the
	 * tag feed screen with a Topic whose only field set here is mId.
	 */
	public void openTagOrFeed(View v) {
		com.tordelor.bigtoy.model.ChatMessage feed = (com.tordelor.bigtoy.model.ChatMessage) v.getTag();
		if (feed.mObjectId != null) {
			int type = feed.getItemViewType();
			if (type == 4 || type == 5) {
				Intent dintent = new Intent(context, FeedDetailActivity_.class);
				dintent.putExtra("feed_id", feed.mObjectId);
				context.startActivity(dintent);
			} else {
				Intent dintent = new Intent(context, FeedTagActivity_.class);
				com.tordelor.bigtoy.model.Topic topic = new com.tordelor.bigtoy.model.Topic();
				topic.mId = feed.mObjectId;
				dintent.putExtra("topic_detail", topic);
				context.startActivity(dintent);
			}
		}
	}

	/**
	 * Records a send result under a local image path (sURL) or a shared post's tag. A row shows
	 * the result the next time it is bound. Storing null reads the same as having no record, which
	 * means sending.
	 */
	public void putStatus(String url, Boolean success) {
		statusByUrl.put(url, success);
	}

	/**
	 * 收到的文字消息显示
	 */
	public View getRecvTextView(ChatMessageViewHolder holder, View cv, com.tordelor.bigtoy.model.ChatMessage message) {
		if (cv == null) {
			cv = inflater.inflate(R.layout.view_item_talk_recv_text, null);
			holder.imageView = (ImageView) cv.findViewById(R.id.user_icon);
			holder.textContent = (EmojiTextView) cv.findViewById(R.id.user_name);
			holder.readStatus = (EmojiTextView) cv.findViewById(R.id.msg_content_text);
			cv.setTag(holder);
		}
		// TextUtils.isEmpty also catches null, so null content becomes "" before replaceAll is
		// called on it.
		if (TextUtils.isEmpty(message.mContent)) {
			message.mContent = "";
		}
		// 全角＃和＠替换为半角
		String str = message.mContent.replaceAll("＃", "#").replace("＠", "@");
		holder.readStatus.setMovementMethod(LinkMovementMethod.getInstance());
		Pattern pattern = Pattern.compile("(#[^ \\x0B\\t\\n\\f\\r#]{1,100}+)([ \\x0B\\t\\n\\f\\r]*)");
		Matcher m = pattern.matcher(str);
		SpannableString inputSpan = new SpannableString(str);
		while (m.find()) {
			String tags = m.group(1);
			TagClickSpan2 myURLSpan = new TagClickSpan2(this, tags);
			inputSpan.setSpan(myURLSpan, m.start(), m.start() + tags.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Type 6 shows a fixed notice in place of the message, so the spans built above are not
		// displayed.
		holder.readStatus.setText(message.getItemViewType() == 6 ? "该版本不支持这个功能" : inputSpan);
		return cv;
	}

	/**
	 * 自己发送的图片消息显示
	 */
	public View getSelfImageView(ChatMessageViewHolder holder, View cv, com.tordelor.bigtoy.model.ChatMessage message) {
		com.tordelor.bigtoy.model.ImageInfo info = message.mIMImageInfo;
		if (cv == null) {
			cv = inflater.inflate(R.layout.view_item_talk_self_img, null);
			holder.imageView = (ImageView) cv.findViewById(R.id.user_icon);
			holder.textContent = (EmojiTextView) cv.findViewById(R.id.user_name);
			holder.errorIcon = (ImageView) cv.findViewById(R.id.msg_content_img);
			holder.statusIcon = (ImageView) cv.findViewById(R.id.msg_error);
			holder.sendProgress = (ProgressBar) cv.findViewById(R.id.msg_loading);
			cv.setTag(holder);
		}
		// A new image click listener is set on every bind, so recycled rows get one for their
		// current holder.
		holder.errorIcon.setOnClickListener(new ChatImageClickListener(this, holder));
		// 按90dp宽度等比计算图片高度
		float scale = (float) info.wd / DensityUtil.dip2px(90.0f);
		// For example, if 90 dp is 270 px, an image 540 wide and 810 high gives a scale of 2.0 and
		// a height of 405 px.
		int height = (int) (info.ht / scale);
		// A non-empty remote URL means the image is already uploaded, so both status views are
		// hidden whatever statusByUrl holds.
		if (!TextUtils.isEmpty(info.rURL)) {
			holder.statusIcon.setVisibility(View.GONE);
			holder.sendProgress.setVisibility(View.GONE);
		} else {
			// Otherwise the local path sURL is the key into statusByUrl.
			if (statusByUrl.get(info.sURL) != null) {
				if (statusByUrl.get(info.sURL)) {
					// 传送成功，隐藏进度条
					holder.sendProgress.setVisibility(View.GONE);
					holder.statusIcon.setVisibility(View.GONE);
				} else {
					// 传送失败，显示错误图标
					holder.statusIcon.setVisibility(View.VISIBLE);
					// The resend listener is attached only when the send has failed, which is the
					// only case where the error icon is visible.
					holder.statusIcon.setOnClickListener(new ChatResendListener(this, message, holder));
					holder.sendProgress.setVisibility(View.GONE);
				}
			} else {
				// 传送中
				holder.statusIcon.setVisibility(View.GONE);
				holder.sendProgress.setVisibility(View.VISIBLE);
			}
		}
		// Width is fixed at 90 dp and the height keeps the image's aspect ratio, so every sent
		// image is the same width.
		ViewGroup.LayoutParams layout = holder.errorIcon.getLayoutParams();
		layout.width = DensityUtil.dip2px(90.0f);
		layout.height = height;
		holder.errorIcon.setLayoutParams(layout);
		// A local path takes priority and is loaded through a "file://" prefix. The remote URL is
		// used only when no local path exists.
		if (!TextUtils.isEmpty(info.sURL)) {
			holder.errorIcon.setTag(info.sURL);
			imageLoader.displayImage("file://" + info.sURL, holder.errorIcon, ImageOptions.getMemoryOptions());
		} else {
			imageLoader.displayImage(info.rURL, holder.errorIcon, ImageOptions.getMemoryOptions());
		}
		return cv;
	}

	/**
	 * 收到的图片消息显示
	 */
	public View getRecvImageView(ChatMessageViewHolder holder, View cv, com.tordelor.bigtoy.model.ChatMessage message) {
		com.tordelor.bigtoy.model.ImageInfo info = message.mIMImageInfo;
		if (cv == null) {
			cv = inflater.inflate(R.layout.view_item_talk_recv_img, null);
			holder.imageView = (ImageView) cv.findViewById(R.id.user_icon);
			holder.textContent = (EmojiTextView) cv.findViewById(R.id.user_name);
			holder.errorIcon = (ImageView) cv.findViewById(R.id.msg_content_img);
			cv.setTag(holder);
		}
		holder.errorIcon.setOnClickListener(new ChatImageOpenListener(this, holder));
		// Received images use the same 90 dp width and aspect-ratio height as sent images.
		float scale = (float) info.wd / DensityUtil.dip2px(90.0f);
		int width = DensityUtil.dip2px(90.0f);
		int height = (int) (info.ht / scale);
		ViewGroup.LayoutParams layout = holder.errorIcon.getLayoutParams();
		layout.width = width;
		layout.height = height;
		holder.errorIcon.setLayoutParams(layout);
		// The computed box size is also passed to MediaUtils.buildResizedUrl, so the requested URL
		// carries the view's dimensions.
		imageLoader.displayImage(MediaUtils.buildResizedUrl(info.rURL, width, height, 2), holder.errorIcon, ImageOptions.getMemoryOptions());
		return cv;
	}

	/**
	 * 自己分享的帖子消息显示
	 */
	public View getSelfFeedView(ChatMessageViewHolder holder, View cv, com.tordelor.bigtoy.model.ChatMessage message) {
		if (cv == null) {
			cv = inflater.inflate(R.layout.view_item_talk_self_feed, null);
			holder.timeText = (TextView) cv.findViewById(R.id.msg_content_title);
			holder.imageView = (ImageView) cv.findViewById(R.id.user_icon);
			holder.textContent = (EmojiTextView) cv.findViewById(R.id.user_name);
			holder.gridView = (GridView) cv.findViewById(R.id.msg_content_grid);
			holder.statusIcon = (ImageView) cv.findViewById(R.id.msg_error);
			holder.sendProgress = (ProgressBar) cv.findViewById(R.id.msg_loading);
			// The item click listener is attached only when the row is inflated. The grid's tag
			// below is updated with the current message on every bind.
			holder.gridView.setOnItemClickListener(new ChatItemClickListener(this));
			cv.setTag(holder);
		}
		// A non-empty object name labels the share as a topic with that name; otherwise a generic
		// post label is shown.
		if (!TextUtils.isEmpty(message.mObjectName)) {
			holder.timeText.setText("分享了话题：" + message.mObjectName);
		} else {
			holder.timeText.setText("分享了帖子");
		}
		holder.gridView.setTag(message);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
		// The main entries are shown when present and non-empty; otherwise the message's tags are
		// shown.
		ArrayList<com.tordelor.bigtoy.model.TagInfo> tags = (message.mains == null || message.mains.size() == 0) ? message.tags : message.mains;
		// Up to four tags fit in one row sized exactly to them, with 45 dp cells and 2 dp gaps. If
		// 45 dp is 135 px and 2 dp is 6 px, three tags give 3 * 135 + 2 * 6 = 417 px. More than
		// four tags wrap into extra rows of four.
		if (tags.size() > 4) {
			linearParams.width = DensityUtil.dip2px(45.0f) * 4 + DensityUtil.dip2px(2.0f) * 3;
			holder.gridView.setNumColumns(4);
		} else {
			linearParams.width = DensityUtil.dip2px(45.0f) * tags.size() + (tags.size() - 1) * DensityUtil.dip2px(2.0f);
			holder.gridView.setNumColumns(tags.size());
		}
		// A new GroupMessageAdapter holding the chosen list is built on every bind.
		GroupMessageAdapter adapter = new GroupMessageAdapter(context);
		adapter.addItems(tags);
		holder.gridView.setAdapter(adapter);
		// 标记tag 用来进行发送状态的判定
		holder.tag = message.tag;
		// holder.tag is the status key for shared posts. An empty tag hides both status views.
		if (!TextUtils.isEmpty(holder.tag)) {
			if (statusByUrl.get(holder.tag) != null) {
				if (statusByUrl.get(holder.tag)) {
					// 传送成功，隐藏进度条
					holder.sendProgress.setVisibility(View.GONE);
					holder.statusIcon.setVisibility(View.GONE);
				} else {
					// 传送失败，显示错误图标
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.sendProgress.setVisibility(View.GONE);
					holder.statusIcon.setOnClickListener(new ChatRetryListener(
							this, message, holder));
				}
			} else {
				// 传送中
				holder.statusIcon.setVisibility(View.GONE);
				holder.sendProgress.setVisibility(View.VISIBLE);
			}
		} else {
			holder.statusIcon.setVisibility(View.GONE);
			holder.sendProgress.setVisibility(View.GONE);
		}
		return cv;
	}

	/**
	 * 收到分享的帖子消息显示
	 */
	public View getRecvFeedView(ChatMessageViewHolder holder, View cv, com.tordelor.bigtoy.model.ChatMessage message) {
		if (cv == null) {
			cv = inflater.inflate(R.layout.view_item_talk_recv_feed, null);
			holder.imageView = (ImageView) cv.findViewById(R.id.user_icon);
			holder.textContent = (EmojiTextView) cv.findViewById(R.id.user_name);
			holder.gridView = (GridView) cv.findViewById(R.id.msg_content_grid);
			holder.timeText = (TextView) cv.findViewById(R.id.msg_content_title);
			// Received shares attach ChatItemSelectListener once at inflation and have no status
			// views.
			holder.gridView.setOnItemClickListener(new ChatItemSelectListener(this));
			cv.setTag(holder);
		}
		if (!TextUtils.isEmpty(message.mObjectName)) {
			holder.timeText.setText("分享了话题：" + message.mObjectName);
		} else {
			holder.timeText.setText("分享了帖子");
		}
		holder.gridView.setTag(message);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
		ArrayList<com.tordelor.bigtoy.model.TagInfo> tags = (message.mains == null || message.mains.size() == 0) ? message.tags : message.mains;
		if (tags.size() > 4) {
			linearParams.width = DensityUtil.dip2px(45.0f) * 4 + DensityUtil.dip2px(2.0f) * 3;
			holder.gridView.setNumColumns(4);
		} else {
			linearParams.width = DensityUtil.dip2px(45.0f) * tags.size() + (tags.size() - 1) * DensityUtil.dip2px(2.0f);
			holder.gridView.setNumColumns(tags.size());
		}
		GroupMessageAdapter adapter = new GroupMessageAdapter(context);
		adapter.addItems(tags);
		holder.gridView.setAdapter(adapter);
		return cv;
	}

	@Override
	public int getItemViewType(int index) {
		// The type comes from the message itself. ListView uses it to hand getView only a
		// convertView that was inflated for the same type.
		return getItem(index).getItemViewType();
	}

	/**
	 * 0 自己的文字，1/6 收到的文字（6 为当前版本不支持），2 自己的图片，3 收到的图片，
	 * 4/7 自己分享的帖子，5/8 收到分享的帖子
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View cv = convertView;
		com.tordelor.bigtoy.model.ChatMessage message = getItem(position);
		// A recycled row already holds its holder in the tag. A fresh row gets an empty holder,
		// which the chosen method fills while inflating.
		ChatMessageViewHolder holder = convertView == null ? new ChatMessageViewHolder() : (ChatMessageViewHolder) convertView.getTag();
		switch (type) {
		case 0:
			cv = getSelfTextView(holder, convertView, message);
			break;
		case 1:
		case 6:
			cv = getRecvTextView(holder, convertView, message);
			break;
		case 2:
			cv = getSelfImageView(holder, convertView, message);
			break;
		case 3:
			cv = getRecvImageView(holder, convertView, message);
			break;
		case 4:
		case 7:
			cv = getSelfFeedView(holder, convertView, message);
			break;
		case 5:
		case 8:
			cv = getRecvFeedView(holder, convertView, message);
			break;
		// Any other type leaves cv as the convertView that was passed in.
		default:
			break;
		}

		// These steps run for every type, so every layout must provide user_icon and user_name.
		imageLoader.displayImage(message.mThumbnail, holder.imageView, imageOptions);
		holder.imageView.setOnClickListener(new FriendAvatarListener(this, message));
		holder.textContent.setText(message.mUserName);
		// holder.position stores the view type, not the row's list position.
		holder.position = type;
		holder.message = message;
		return cv;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to be below this count. The highest
		// type used here is 8.
		return 10;
	}

}
