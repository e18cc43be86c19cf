/*
 * Runs a two-page chat screen with one target user: page 0 holds comments on a feed and page 1
 * holds private messages. Text from the emoji edit field goes through filter(), which checks it
 * with TabooFilter, builds a CommentPostRequest plus a pending ChatMessage2, and posts it with
 * RemoteApi.comment or RemoteApi.sendDialog, depending on the page shown. Incoming XMPP strings
 * reach onMessage; parseMessage keeps only those sent from targetUser to currentUser, and each
 * kept message is appended to the matching page's adapter unless its id is already listed.
 * onCreate removes restored fragments and sets the chat type, and initViews then builds the pager
 * and needs targetUser and the bound views.
 */
package com.tordelor.bigtoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.base.EmojiFragmentActivity;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.CommentType;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.MessageStatus;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.ChatListRequest2;
import com.tordelor.bigtoy.content.request.CommentPostRequest;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.connection.MessageListener2;
import com.tordelor.bigtoy.common.connection.XmppTask;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.common.upload.MediaUploader;
import com.tordelor.bigtoy.emojikeyboard.EmojiInputFilter;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.TitleIndicator;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.social.IMFragment_;
import com.tordelor.bigtoy.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMActivity extends EmojiFragmentActivity implements OnPageChangeListener, MessageListener2, EmojiInputFilter {
	/**
	 * Slot 0 serves the comment page and slot 1 the private page, matching the pager positions
	 * used in sendMessage, filter, onMessage and onPageSelected.
	 */
	IMFragment_[] fragments = new IMFragment_[2];

	String type;

	/**
	 * Restored from saved state under "feed_id" and written back in onSaveInstanceState.
	 */
	long feedId;

	/**
	 * The other party; it must be non-null before initViews runs, because its nickname is shown
	 * there and its id goes into every request and into the sender check in parseMessage.
	 */
	UserInfo targetUser;

	TitleIndicator titleIndicator;

	RelativeLayout emojiKeyboard;

	EditText editText2;

	/**
	 * result confirmation
	 *
	 */
	TextView resultText;

	TextView titleText;

	ViewPagerCompat pager;

	/**
	 * private chat or not
	 *
	 */
	boolean isPrivateChat = true;

	/**
	 * Captured once when the activity object is constructed; its id is the sender of outgoing
	 * messages and the required recipient of incoming ones.
	 */
	UserInfo currentUser = ToysApplication.getCurrentUser();

	/**
	 * Wraps the media items in an IMMessageListSource and runs a MediaUploader on TaskRunner,
	 * reporting through an IMImageListener bound to the private page's fragment.
	 */
	public void loadComments( ArrayList<MediaItem> list) {
		IMFragment_ fragment = fragments[1];

		IMMessageListSource source = new IMMessageListSource(this, list);
		MediaUploader uploader = new MediaUploader(source, new IMImageListener(this, fragment));
		TaskRunner.execute(uploader);
	}

	@Override
	public void onImagesSelected( ArrayList<MediaItem> files, boolean isOriginalPhoto) {
		hideKeyboard();

		IMFragment_ fragment = fragments[1];
		// When isOriginalPhoto is true, nothing is sent; only the keyboard is hidden.
		if (!isOriginalPhoto) {
			fragment.sendImageMessages(files);
			loadComments(files);
		}

	}

	/**
	 * Re-sends an existing ChatMessage2 through the page shown now. It returns false when the
	 * page's fragment or the message is missing, or when page 0 has no current feed. It returns
	 * true as soon as a request is dispatched, so the result says nothing about the server's
	 * answer.
	 */
	public boolean sendMessage(ChatMessage2 chatMessage) {
		boolean result = false;
		
		if (pager.getCurrentItem() == 0) {

			IMFragment_ fragment = fragments[0];
			if (fragment == null || chatMessage == null || fragment.getCurrentFeed() == null)
				return result;

			final CommentPostRequest request = new CommentPostRequest();
			request.mContent = chatMessage.mContent;
			request.mUserId = chatMessage.mUserId;
			request.mToUserId = chatMessage.toUserId;
			// The owner and feed come from the fragment's current feed, so the comment attaches to
			// the feed on screen.
			request.ownerId = fragment.getCurrentFeed().mUserId;
			request.feedId = fragment.getCurrentFeed().mFeedId;
			RemoteApi.comment(new IMSendToastCallback(this, chatMessage, fragment), request, 0);

		} else {
			IMFragment_ fragment = fragments[1];
			if (fragment == null || chatMessage == null)
				return result;

			CommentPostRequest request = new CommentPostRequest();
			request.mContent = chatMessage.mContent;
			request.mUserId = chatMessage.mUserId;
			request.mToUserId = chatMessage.toUserId;

			// The private page has no feed, so only the content and the two user ids are sent.
			RemoteApi.sendDialog(new IMSendToastCallbackAlt(this, chatMessage, fragment), request, 0);
		}

		return true;

	};

	@Override
	public boolean filter(String text) {
		boolean result = false;
		String content200 = editText2.getText().toString().trim();
		if (!TabooFilter.validateText(content200, editText2.getContext(), true)) {
			hideKeyboard();
			return result;
		}

		// Hides any earlier result confirmation before the new send starts.
		if (resultText != null)
			resultText.setVisibility(View.GONE);

		if (pager.getCurrentItem() == 0) {

			IMFragment_ fragment = fragments[0];
			if (fragment == null || fragment.getCurrentFeed() == null)
				return result;

			final CommentPostRequest request = new CommentPostRequest();
			request.mContent = content200;
			request.mUserId = currentUser.mUserId;
			request.mToUserId = targetUser.mUserId;
			request.ownerId = fragment.getCurrentFeed().mUserId;
			request.feedId = fragment.getCurrentFeed().mFeedId;

			// A local echo of the outgoing comment, marked IMSending and IMCommentMe;
			// IMSendCallback receives it together with the fragment and the request's result.
			ChatMessage2 chatMessage = new ChatMessage2();
			chatMessage.msgType = CommentType.IMCommentMe;
			chatMessage.mContent = content200;
			// Minute-precision local time in year/month/day hour:minute form.
			chatMessage.mCreateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
			chatMessage.status = MessageStatus.IMSending;
			chatMessage.mUserId = currentUser.mUserId;
			chatMessage.toUserId = targetUser.mUserId;
			chatMessage.toThumbnail = targetUser.mThumbnail;

			RemoteApi.comment(new IMSendCallback(this, fragment, chatMessage), request, 0);

		} else {
			IMFragment_ fragment = fragments[1];
			if (fragment == null)
				return result;

			// Same as the comment branch but without owner or feed, sent as a dialog message.
			CommentPostRequest request = new CommentPostRequest();
			request.mContent = content200;
			request.mUserId = currentUser.mUserId;
			request.mToUserId = targetUser.mUserId;

			ChatMessage2 chatMessage = new ChatMessage2();
			chatMessage.msgType = CommentType.IMCommentMe;
			chatMessage.mContent = content200;
			chatMessage.mCreateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
			chatMessage.status = MessageStatus.IMSending;
			chatMessage.mUserId = currentUser.mUserId;
			chatMessage.toUserId = targetUser.mUserId;
			chatMessage.toThumbnail = targetUser.mThumbnail;

			RemoteApi.sendDialog(new IMSendCallbackAlt(this, fragment, chatMessage), request, 0);
		}

		result = true;

		return result;
	}

	void closeSelf() {

		// Hides the soft keyboard using the edit field's window token before finishing, so the
		// keyboard does not stay on screen.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);

		finish();
	}

	/**
	 * Receives the private-chat history requested in initViews.
	 */
	ResultCallback responseListener = new IMActivityDataCallback(this);

	/**
	 * Routes a parsed message by type: IMPrivateOther goes to slot 1, and every other type goes to
	 * slot 0. It drops the message if that fragment is missing or inactive, or if an item with the
	 * same objId is already listed; otherwise it appends the message at index getCount(), the end
	 * of the list.
	 */
	@Override
	public void onMessage(String message) {
		Logger.logDefaultError(message);

		ChatMessage2 chatMsg = parseMessage(message);

		if (chatMsg != null) {
			if (chatMsg.msgType == CommentType.IMPrivateOther) {

				if (fragments == null || fragments[1] == null || !fragments[1].isActive())
					return;

				List<ChatMessage2> items = fragments[1].getAdapter().getItems();
				if (items != null && !items.isEmpty()) {
					for (ChatMessage2 item : items) {
						// objId comes from xmppMessageId in parseMessage, so a message delivered
						// twice is shown once; items with a null objId never match.
						if (item.objId != null && item.objId.equals(chatMsg.objId)) {
							return;
						}
					}
				}

				fragments[1].getAdapter().insertItem(chatMsg, fragments[1].getAdapter().getCount());
				fragments[1].getAdapter().notifyDataSetChanged();
			} else {

				if (fragments == null || fragments[0] == null || !fragments[0].isActive())
					return;

				List<ChatMessage2> items = fragments[0].getAdapter().getItems();

				if (items != null && !items.isEmpty()) {
					for (ChatMessage2 item : items) {
						if (item.objId != null && item.objId.equals(chatMsg.objId)) {
							return;
						}
					}
				}

				fragments[0].getAdapter().insertItem(chatMsg, fragments[0].getAdapter().getCount());
				fragments[0].getAdapter().notifyDataSetChanged();
			}
		}

	}

	/**
	 * Parses the JSON with Gson and returns null for empty input, for messages not sent from
	 * targetUser to currentUser, for COMMENT messages that do not match the active comment page's
	 * feed, and for any exception thrown inside the check.
	 */
	public ChatMessage2 parseMessage(String xmppStr) {
		ChatMessage2 chatMsg = null;
		ChatMessage2 chatMessage = null;

		if (StringUtils.isEmpty(xmppStr))
			return chatMessage;

		Gson gson = new Gson();
		chatMsg = gson.fromJson(xmppStr, ChatMessage2.class);

		try {
			/**
			 * private message
			 * comment message
			 * 'COMMENT' is the XMPP comment 'type', different from 'CommentType.IMCommentOther'
			 */
			if (chatMsg.xmppToUserId != null
					&& chatMsg.xmppToUserId.longValue() == currentUser.mUserId.longValue()
					&& chatMsg.xmppFromUserId != null
					&& chatMsg.xmppFromUserId.longValue() == targetUser.mUserId.longValue() ) {

				// A COMMENT is kept only when the comment fragment is active and its feed id
				// equals the message's feed id; for example, 42 and 42 keeps it, while 43 against
				// 42, or an inactive fragment, returns null.
				if (StringUtils.isEqual("COMMENT", chatMsg.type)) {
					Long feedId = null;

					if (fragments != null && fragments[0] != null && fragments[0].isActive()) {
						feedId = fragments[0].getFeedId();
					}

					if (!(chatMsg.feedId != null && feedId != null && chatMsg.feedId.longValue() == feedId.longValue()))
						return chatMessage;

				}

				// The parsed object is reused; its ids are remapped so that mUserId is the local
				// user and toUserId is the sender. Types other than the four below keep the
				// msgType Gson parsed.
				chatMessage = chatMsg;
				chatMessage.mUserId = chatMsg.xmppToUserId;
				chatMessage.toUserId = chatMsg.xmppFromUserId;
				chatMessage.objId = chatMsg.xmppMessageId;

				/**
				 * map the XMPP 'type' to the message type shown for others' messages;
				 * the XMPP message id becomes 'objId' so the same message is not added twice
				 */
				if (StringUtils.isEqual("COMMENT", chatMsg.type))
					chatMessage.msgType = CommentType.IMCommentOther;
				else if (StringUtils.isEqual("PRIVATE_MSG", chatMsg.type))
					chatMessage.msgType = CommentType.IMPrivateOther;
				else if (StringUtils.isEqual("LIKE_FEED", chatMsg.type))
					chatMessage.msgType = CommentType.IMLikeFeedOther;
				else if (StringUtils.isEqual("LIKE_COMMENT", chatMsg.type))
					chatMessage.msgType = CommentType.IMLikeCommentOther;

			}

		} catch (Exception e) {
			// Any failure, such as a null result from Gson or a null user id, yields null, which
			// onMessage ignores.
			chatMessage = null;
		}

		return chatMessage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the chat type from the extras, then from saved state when there is one. Only
		// "comment", which is also the default when no type is given, turns isPrivateChat off.
		super.onCreate(savedInstanceState);

		Intent imIntent = new Intent();
		// The result stays cancelled unless something later replaces it.
		setResult(RESULT_CANCELED, imIntent);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.type = bundle.getString("type");
		}

		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> frags = fm.getFragments();

		// Every fragment the manager restored is removed, each in its own transaction, so the
		// pager adapter in initViews builds fresh pages.
		if (frags != null && frags.size() > 0) {
			int size = frags.size();
			for (int i = 0; i < size; i++) {
				Fragment fragment = frags.get(i);
				FragmentTransaction trans = fm.beginTransaction();
				trans.remove(fragment).commit();
			}

		}

		// Saved values override the intent's type and restore feedId and targetUser after
		// recreation.
		if (savedInstanceState != null) {

			this.type = savedInstanceState.getString("type");
			this.feedId = savedInstanceState.getLong("feed_id");
			this.targetUser = (UserInfo) savedInstanceState.getSerializable("user_info");
		}

		if (type == null)
			type = "comment";

		if (StringUtils.isEqual(type, "comment"))
			isPrivateChat = false;
		else
			isPrivateChat = true;

	}

	/**
	 * must call it after calling super.onCreate(savedInstanceState)  with setContentView(R.layout.activity_im)
	 *
	 */
	protected void initViews() {

		setEmojiListener(this);

		// Both tabs use IMFragment_; tab ids 0 and 1 match the fragment slots and pager positions.
		ArrayList<TabInfo> tabList = new ArrayList<TabInfo>();
		tabList.add(new TabInfo(0, getResources().getString(R.string.im_comment), IMFragment_.class));
		tabList.add(new TabInfo(1, getResources().getString(R.string.im_private), IMFragment_.class));

		IMPagerAdapter adapter = new IMPagerAdapter(this, ToysApplication.instance, getSupportFragmentManager(), tabList);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// A limit equal to the tab count (2) keeps both pages alive, so neither fragment is
		// destroyed when the user switches pages.
		pager.setOffscreenPageLimit(tabList.size());

		titleIndicator.setup(0, tabList, pager);
		titleText.setText(targetUser.mNickName);

		// show private msg view directly
		if (StringUtils.isEqual("comment", type)) {
			// The comment type opens on page 0 with the tab indicator shown; any other type opens
			// page 1 with the indicator hidden and loads the dialog history with feedId 0 and next
			// 1.
			pager.setCurrentItem(0);
			titleIndicator.setVisibility(View.VISIBLE);

		} else {
			pager.setCurrentItem(1);
			titleIndicator.setVisibility(View.GONE);

			ChatListRequest2 request = new ChatListRequest2();
			request.toUserId = targetUser.mUserId;
			request.feedId = 0L;
			request.next = 1;

			RemoteApi.dialogFeed(responseListener, request, 1, 0);
		}

		pager.getViewTreeObserver().addOnGlobalLayoutListener(new IMLayoutListener(this));

		// Registers this activity so onMessage receives incoming XMPP strings.
		XmppTask.addListener(123100, this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Converts the pager scroll into an indicator offset; for example, width 1080, margin 0,
		// position 1 and 200 offset pixels give 1280.
		titleIndicator.setOffset((pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		Logger.logDefaultError("pos:" + position);

		// The emoji button is hidden on the comment page and shown on the private page.
		if (position == 0)
			setEmojiButtonVisible(false);
		else
			setEmojiButtonVisible(true);

		titleIndicator.setSelectedIndex(position);

		// Selecting a page whose fragment is not yet active triggers its first load: comments on
		// page 0, the private view on page 1.
		if (position == 0) {
			if (fragments != null && fragments[0] != null && !fragments[0].isActive())
				fragments[0].loadComments();
		} else {
			if (fragments != null && fragments[1] != null && !fragments[1].isActive())
				fragments[1].showPrivateView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys are the ones read back in onCreate.
		outState.putString("type", this.type);
		outState.putLong("feed_id", this.feedId);
		outState.putSerializable("user_info", this.targetUser);
	}

}
