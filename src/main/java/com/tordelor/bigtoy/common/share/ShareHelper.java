/*
 * Builds share messages for topics, users, feeds and activity items and sends them to Weibo or
 * WeChat through their SDKs. Each public share method composes text, a title and a landing URL
 * from the model. It then either sends at once, or first loads a thumbnail through the universal
 * ImageLoader and hands the prepared text to a loading listener. The package-level
 * sendWeChatWebpage and shareTextToWeibo are the sending ends that listeners such as
 * ShareImageListener call back into. Topic, user and feed links are signed by hashing the id with
 * a fixed suffix.
 */
package com.tordelor.bigtoy.common.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.content.ActivityItem;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.login.AppConfig;
import com.tordelor.bigtoy.model.AdminInfo;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
	/**
	 * Weibo post made of the topic's share content followed by an invite link; no image is
	 * attached.
	 */
	public static void shareTopic(Activity activity, Topic topic) {
		if (topic == null || topic.mId == null) {
			return;
		}

		String text = topic.mShareToSocialFriendsContent + buildInviteUrl(topic.mId);
		shareTextToWeibo(activity, text, null);
	}

	/**
	 * scene is passed unchanged into the WeChat request's scene field.
	 */
	public static void shareTopicToWeChat(Topic topic, int scene) {
		if (topic == null || topic.mId == null) {
			return;
		}

		String text = topic.mShareToSocialFriendsContent;
		String title = topic.mName;
		String url = buildInviteUrl(topic.mId);
		sendWeChatWebpage(text, title, null, url, scene);
	}

	public static void shareUser(Activity activity, AdminInfo user) {
		// Falls back to a fixed app slogan when the user has no intro text.
		String intro = TextUtils.isEmpty(user.getContent()) ? "在大玩具，记录玩车的美好瞬间，寻找最懂我的玩车伙伴" : user.getContent();
		String text = String.format("分享资深玩家 @%s %s @大玩具BigToy 详情猛戳%s", user.mNickName, intro, buildUserUrl(user.mUserId));
		if (StringUtils.isNotEmpty(user.mThumbnail)) {
			// A 100x100 avatar is loaded to go with the text; without an avatar the text is posted
			// alone.
			String url = MediaUtils.buildResizedUrl(user.mThumbnail, 100, 100, 1);
			ImageLoader.getInstance().loadImage(url, new DisplayImageCallback(activity, text));
		} else {
			shareTextToWeibo(activity, text, null);
		}
	}

	public static void shareUserToWeChat(AdminInfo user, int scene) {
		if (user == null || user.mUserId == null) {
			return;
		}

		String title = "最近在关注一个人: " + user.mNickName;
		String text;
		if (TextUtils.isEmpty(user.getContent())) {
			text = "在大玩具，记录玩车的美好瞬间，寻找最懂我的玩车伙伴";
		} else {
			text = user.getContent();
		}
		String url = buildUserUrl(user.mUserId);

		// With an avatar, sending waits for the image load. ShareImageListener sends with the
		// bitmap on success and without it on failure, so the share is sent in either case.
		if (StringUtils.isNotEmpty(user.mThumbnail)) {
			String remoteUrl = user.mThumbnail;
			String resizedUrl = MediaUtils.buildResizedUrl(remoteUrl, 100, 100, 1);
			ImageLoader.getInstance().loadImage(resizedUrl, new ShareImageListener(text, title, url, scene));
		} else {
			sendWeChatWebpage(text, title, null, url, scene);
		}
	}

	public static void shareFeed(Activity activity, FeedItem2 feed) {
		String text = feed.getContent() + buildFeedUrl(feed);
		ArrayList<FeedItem> feedItemList = feed.mFeedMainList;
		// Nothing is shared when the feed has no items, even though the text was already built.
		if (feedItemList == null || feedItemList.isEmpty()) {
			return;
		}

		String url = null;
		// "content" items are skipped unless they are last; a video gives its mImg, any other type
		// its mValue, and the loop stops at the first non-empty URL. Example: [content, video with
		// empty mImg, image with mValue "a"] picks "a". The same loop appears in the other feed
		// methods.
		for (int i = 0; i < feedItemList.size(); ++i) {
			FeedItem item = feedItemList.get(i);
			if (StringUtils.isEqual(item.mType, "content")) {
				if (i < feedItemList.size() - 1) {
					continue;
				}
			}else if(StringUtils.isEqual(item.mType, "video")){
				url = item.mImg;
			}else {
				url = item.mValue;
				
			}
			if (StringUtils.isNotEmpty(url))
				break;
		}

		if (StringUtils.isNotEmpty(url)){
			url = MediaUtils.buildResizedUrl(url, 440, 440, 1);
			ImageLoader.getInstance().loadImage(url, new UploadImageCallback(activity, text));
		} else{
			// With no picture in the feed, a bundled drawable is loaded instead.
			ImageLoader.getInstance().loadImage("drawable://2130838323", new ShareImageCallback(activity, text));
		}
	}

	public static void shareFeedToWeChat(FeedItem2 feed, int scene) {
		ArrayList<FeedItem> feedItemList = feed.mFeedMainList;
		if (feedItemList == null || feedItemList.isEmpty()) {
			return;
		}

		String imageUrl = null;
		for (int i = 0; i < feedItemList.size(); ++i) {
			FeedItem item = feedItemList.get(i);
			if (StringUtils.isEqual(item.mType, "content")) {
				if (i < feedItemList.size() - 1) {
					continue;
				}
			} else if (StringUtils.isEqual(item.mType, "video")) {
				imageUrl = item.mImg;
			} else {
				imageUrl = item.mValue;
			}
			if (StringUtils.isNotEmpty(imageUrl))
				break;
		}

		String feedUrl = buildFeedUrl(feed);
		String text = feed.getContent();
		String title = text;
		// Only scene 0 gets the templated title naming the author; other scenes use the feed
		// content as the title.
		if (scene == 0) {
			title = String.format("分享 %s 在大玩具的超赞内容，速来围观！", feed.mNickName);
		}
		if (StringUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().loadImage("drawable://2130838323", new TitledImageCallback(text, title, feedUrl, scene));
		} else {
			imageUrl = MediaUtils.buildResizedUrl(imageUrl, 100, 100, 1);
			ImageLoader.getInstance().loadImage(imageUrl, new TitledImageCallback(text, title, feedUrl, scene));
		}
	}

	public static void shareFeedCardToWeChat(FeedItem2 feed, int scene) {
		ArrayList<FeedItem> feedItemList = feed.mFeedMainList;
		if (feedItemList == null || feedItemList.isEmpty()) {
			return;
		}

		String url = null;
		for (int i = 0; i < feedItemList.size(); ++i) {
			FeedItem item = feedItemList.get(i);
			if (StringUtils.isEqual(item.mType, "content")) {
				if (i < feedItemList.size() - 1) {
					continue;
				}
			}else if(StringUtils.isEqual(item.mType, "video")){
				url = item.mImg;
			} else {
				url = item.mValue;
			}
			if (StringUtils.isNotEmpty(url))
				break;
		}

		String feedUrl = buildFeedUrl(feed);
		String text = buildFeedText(feed);
		// The card description is capped at its first 100 characters.
		if(text.length()>100){
			text = text.substring(0, 100);
		}
		String title = text;
		if(scene == 0){
			title = String.format("分享 %s 在大玩具的超赞内容，速来围观！", feed.mNickName);
		}
		// Without an image the card is sent at once, with no thumbnail.
		if (StringUtils.isEmpty(url)) {
			sendWeChatWebpage(text, title, null, feedUrl, scene);
		} else {
			url = MediaUtils.buildResizedUrl(url, 100, 100, 1);
			ImageLoader.getInstance().loadImage(url, new MarkImageCallback(text, title, feedUrl, scene));
		}

	}

	public static void shareFeedToWeibo(Activity activity, FeedItem2 feed) {
		String text = buildFeedText(feed);
		String intro = String.format("分享 @%s 在大玩具的精彩内容 %s@大玩具BigToy 详情猛戳", feed.mNickName, text);
		
		// Trim the feed text so the whole message stays within 105 characters
		if(intro.length() > 105){
			// Example: a 120-character intro drops the last 15 characters of the feed text, and
			// refilling the template gives 105.
			intro = text.substring(0, text.length() - (intro.length()-105));
			intro = String.format("分享 @%s 在大玩具的精彩内容 %s@大玩具BigToy 详情猛戳", feed.mNickName, intro);
		}
		
		// Despite its name, url holds the whole message: the intro followed by the feed link.
		String url = intro + buildFeedUrl(feed);
		ArrayList<FeedItem> feedItemList = feed.mFeedMainList;
		if (feedItemList == null || feedItemList.isEmpty()) {
			return;
		}
		String firstTypeImageUrl = null;
		for (int i = 0; i < feedItemList.size(); ++i) {
			FeedItem item = feedItemList.get(i);
			if (StringUtils.isEqual(item.mType, "content")) {
				if (i < feedItemList.size() - 1) {
					continue;
				}
			}else if(StringUtils.isEqual(item.mType, "video")){
				firstTypeImageUrl = item.mImg;
			}  else {
				firstTypeImageUrl = item.mValue;
			}
			if (StringUtils.isNotEmpty(firstTypeImageUrl))
				break;
		}

		if (StringUtils.isNotEmpty(firstTypeImageUrl)) {
			firstTypeImageUrl = MediaUtils.buildResizedUrl(firstTypeImageUrl, 440, 440, 1);
			ImageLoader.getInstance().loadImage(firstTypeImageUrl, new PreviewImageCallback(activity, url));
		} else {
			shareTextToWeibo(activity, url, null);
		}
	}

	public static void shareTopicWithDesc(Activity activity, Topic topic) {

		String desc = topic.mDesc;
		String intro;
		if (StringUtils.isNotEmpty(desc)) {
			intro = String.format("分享 @大玩具BigToy :%s%s 详情猛戳", topic.mName, topic.mDesc);
			// Same 105-character cap as the feed share, taken out of the description. Example: a
			// 110-character intro cuts 5 characters from the end of mDesc.
			if(intro.length()>105){
				desc = desc.substring(0, desc.length() - (intro.length() - 105));
				intro = String.format("分享 @大玩具BigToy :%s%s 详情猛戳", topic.mName, desc);
			}
		} else {
			intro = String.format("分享 @大玩具BigToy :%s 详情猛戳", topic.mName);
		}
		String text = intro + buildTopicUrl(topic.mId);
		String url = topic.mCoverImageUrl;
		if(StringUtils.isNotEmpty(url)){
			url = MediaUtils.buildResizedUrl(url, 440, 440, 1);
			ImageLoader.getInstance().loadImage(url, new ShareImageCallbackAlt(activity, text));
		}else{
			shareTextToWeibo(activity, text, null);
		}
	}

	public static void shareTopicImage(Activity activity, Topic topic) {

		String text = topic.getContent() + buildTopicUrl(topic.mId);
		String url = topic.mCoverImageUrl;
		if (StringUtils.isNotEmpty(url)) {
			url = MediaUtils.buildResizedUrl(url, 440, 440, 1);
			ImageLoader.getInstance().loadImage(url, new SaveImageCallback(activity, text));
		} else {
			ImageLoader.getInstance().loadImage("drawable://2130838323", new CacheImageCallback(activity, text));
		}
	}

	/**
	 * Title is left null, so the WeChat message carries only the description and the link.
	 */
	public static void shareToWeChat(ActivityItem activityItem, int scene) {
		if (activityItem == null) {
			return;
		}

		String text = activityItem.getContent();
		String title = null;
		String url = activityItem.getUrl();
		sendWeChatWebpage(text, title, null, url, scene);
	}

	public static void shareTopicCardToWeChat(Topic topic, int scene) {
		if (topic == null || topic.mId == null) {
			return;
		}

		Long topicId = topic.mId;
		String title = topic.mName;
		String imgUrl = topic.mCoverImageUrl;
		String text = topic.getContent();

		// A topic with no content text gets a templated line that quotes its name as a hashtag.
		if (!StringUtils.isNotEmpty(text)) {
			text = String.format("在这里看到了 #%s，我突然就震惊了!", title);
		}
		String url = buildTopicUrl(topicId);

		// A missing cover loads a bundled drawable through a different callback than a remote
		// 100x100 cover does.
		if (StringUtils.isEmpty(imgUrl)) {
			String defaultUrl = "drawable://2130838323";
			ImageLoader.getInstance().loadImage(defaultUrl, new TaggedImageCallback(text, title, url, scene));
		} else {
			imgUrl = MediaUtils.buildResizedUrl(imgUrl, 100, 100, 1);
			ImageLoader.getInstance().loadImage(imgUrl, new RemoteImageCallback(text, title, url, scene));
		}
	}

	public static void shareTopicDescToWeChat(Topic topic, int scene) {
		if (topic == null || topic.mId == null) {
			return;
		}

		Long topicId = topic.mId;
		String title = topic.mName;
		String imgUrl = topic.mCoverImageUrl;
		String text = topic.mDesc;

		// Same fallback as the card share, but based on the topic description.
		if (!StringUtils.isNotEmpty(text)) {
			text = String.format("在这里看到了 #%s，我突然就震惊了!", title);
		}
		String url = buildTopicUrl(topicId);
		// Without a cover the message is sent at once with no thumbnail.
		if (StringUtils.isEmpty(imgUrl)) {

			sendWeChatWebpage(text, title, null, url, scene);
		} else {
			imgUrl = MediaUtils.buildResizedUrl(imgUrl, 100, 100, 1);
			ImageLoader.getInstance().loadImage(imgUrl, new TitledImageCallback(text, title, url, scene));
		}
	}

	public static void shareText(Activity activity, String text) {
		if (activity == null || TextUtils.isEmpty(text)) {
			return;
		}

		shareTextToWeibo(activity, text, null);
	}

	public static void copyToClipboard(String text) {
		android.content.ClipboardManager cmb = (android.content.ClipboardManager) ToysApplication.instance
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the text as a plain-text clip with an empty label.
		cmb.setPrimaryClip(ClipData.newPlainText("", text));
	}

	/**
	 * Joins each item's slogan and content value, each followed by "/". It then adds "#name" for
	 * each feed tag and for every part of every item. Example: a content item "Hi" with slogan
	 * "S", tag "Car" and part "Wheel" gives "S/Hi/#Car#Wheel". A null or empty item list returns
	 * "", while an empty result from items becomes a fixed placeholder sentence.
	 */
	private static String buildFeedText(FeedItem2 feed) {
		ArrayList<FeedItem> feedItemList = feed.mFeedMainList;
		if (feedItemList == null || feedItemList.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		FeedItem item = null;
		Topic tag = null;
		for (int i = 0; i < feedItemList.size(); i++) {
			item = feedItemList.get(i);
			if(StringUtils.isNotEmpty(item.mSlogan)){
				sb.append(item.mSlogan);
				sb.append("/");
			}
			if (StringUtils.isEqual(item.mType, "content")) {
				if(StringUtils.isNotEmpty(item.mValue)){
				sb.append(item.mValue);
				sb.append("/");
				}
			}
		}

		ArrayList<Topic> tagInfoList = feed.mFeedTagInfoList;
		if (tagInfoList != null) {
			for (int j = 0; j < tagInfoList.size(); j++) {
				tag = tagInfoList.get(j);
				if (StringUtils.isNotEmpty(tag.mName)) {
					sb.append("#");
					sb.append(tag.mName);
				}
			}
		}
		for (int i = 0; i < feedItemList.size(); i++) {
			item = feedItemList.get(i);
			List<PartItem> parts = item.mPartInfoList;
			if (parts == null || parts.isEmpty()) {
				continue;
			}
			PartItem part;
			for (int j = 0; j < parts.size(); j++) {
				part = parts.get(j);
				if (StringUtils.isNotEmpty(part.mName)) {
					sb.append("#");
					sb.append(part.mName);
				}
			}

		}
		String text = sb.toString();
		if (StringUtils.isEmpty(text)) {
			text = "这篇内容已经无法用语言描述了，还不快去看看!!";
		}
		return text;
	}

	/**
	 * Invite link from the server base URL, the current user id and the topic id; unlike the other
	 * link builders it carries no s signature.
	 */
	public static String buildInviteUrl(Long tagId) {
		return ServerConfig.getBaseUrl() + "/web/InviteFriend.htm?user_id=" + ToysApplication.getCurrentUserId() + "&tag_id=" + tagId;
	}

	/**
	 * s is DensityUtil.hash of the id's decimal string with a fixed suffix. buildUserUrl and
	 * buildFeedUrl use the same scheme, so changing the suffix changes every signed link.
	 */
	public static String buildTopicUrl(Long topicId) {
		String key = String.valueOf(topicId);
		key += "SIGN_SALT_PLACEHOLDER";
		String s = DensityUtil.hash(key);
		return ServerConfig.getBaseUrl() + "/wap/topic.htm?topicId=" + topicId + "&s=" + s;
	}

	public static String buildUserUrl(Long userId) {
		String key = String.valueOf(userId);
		key += "SIGN_SALT_PLACEHOLDER";
		String s = DensityUtil.hash(key);
		return ServerConfig.getBaseUrl() + "/wap/user.htm?userId=" + userId + "&s=" + s;
	}

	public static String buildFeedUrl(FeedItem2 feed) {
		String key = String.valueOf(feed.mFeedId);
		key += "SIGN_SALT_PLACEHOLDER";
		String s = DensityUtil.hash(key);
		return ServerConfig.getBaseUrl() + "/web/feeds.htm?feedId=" + feed.mFeedId + "&s=" + s;
	}

	/**
	 * Creates and registers the WeChat API on every call. If WeChat is not installed, a toast is
	 * shown and nothing is sent. A null bitmap gives a message without a thumbnail.
	 */
	static void sendWeChatWebpage(String text, String title, Bitmap bitmap, String url, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(ToysApplication.instance, AppConfig.WECHAT_APP_ID, false);
		api.registerApp(AppConfig.WECHAT_APP_ID);

		if (!api.isWXAppInstalled()) {
			Toast.makeText(ToysApplication.instance, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.setThumbImage(bitmap);
		msg.title = title;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// "webpage" plus the current milliseconds gives each request its own transaction id.
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	/**
	 * Text and bitmap are both optional: an empty text or a null bitmap leaves that part out of
	 * the multi-message.
	 */
	static void shareTextToWeibo(Activity activity, String text, Bitmap bitmap) {
		com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboAPI = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(ToysApplication.instance, AppConfig.WEIBO_APP_KEY);
		weiboAPI.registerApp();

		com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
		if (StringUtils.isNotEmpty(text)) {
			TextObject textObject = new TextObject();
			textObject.text = text;
			weiboMessage.textObject = textObject;
		}

		if (bitmap != null) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(bitmap);
			weiboMessage.imageObject = imageObject;
		}
		com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		com.sina.weibo.sdk.auth.AuthInfo authInfo = new com.sina.weibo.sdk.auth.AuthInfo(ToysApplication.instance, AppConfig.WEIBO_APP_KEY, AppConfig.WEIBO_REDIRECT_URL, AppConfig.WEIBO_SCOPE);
		// Reads the token stored by WeiboSessionStore.saveSession; the null check covers
		// loadSession returning null for a null context.
		com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken = WeiboSessionStore.loadSession(ToysApplication.instance);
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		weiboAPI.sendRequest(activity, request, authInfo, token, new WeiboShareListener());
	}

	/**
	 * A null message yields just the millisecond time.
	 */
	private static String appendTimestamp(String message) {
		if (message == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return message + System.currentTimeMillis();
	}
}
