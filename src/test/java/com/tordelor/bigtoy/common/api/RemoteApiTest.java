/*
 * Every test starts the backend, builds a unique name prefix and logs in bob, then ann. The tests
 * then act as ann until they call as, which changes only ToysApplication.userInfo. publish posts
 * one text feed under a channel name, asserts status 0 and returns the new id. feeds builds a
 * FeedListRequest from scene, feed id and offset, and feed reads a single feed through scene 23.
 * The end of a list is checked with assertSame against AppHost.EMPTY, so an empty page must come
 * back as that exact object.
 */
package com.tordelor.bigtoy.common.api;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.content.request.AddTagValidateRequest;
import com.tordelor.bigtoy.content.request.BrandListRequest;
import com.tordelor.bigtoy.content.request.CarSeriesRequest;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.content.request.ChatHistoryRequest;
import com.tordelor.bigtoy.content.request.ChatListRequest;
import com.tordelor.bigtoy.content.request.ChatRequest;
import com.tordelor.bigtoy.content.request.CommentPostRequest;
import com.tordelor.bigtoy.content.request.CommentRequest2;
import com.tordelor.bigtoy.content.request.EditUserInfoRequest;
import com.tordelor.bigtoy.content.request.FansRequest;
import com.tordelor.bigtoy.content.request.FeedListRequest;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.content.request.LeaveRequest;
import com.tordelor.bigtoy.content.request.LikeRequest;
import com.tordelor.bigtoy.content.request.LoadRequest;
import com.tordelor.bigtoy.content.request.MarkReadRequest;
import com.tordelor.bigtoy.content.request.MessagesRequest;
import com.tordelor.bigtoy.content.request.ProfileUpdateRequest;
import com.tordelor.bigtoy.content.request.RegisterOrLoginRequest;
import com.tordelor.bigtoy.content.request.TagRequest;
import com.tordelor.bigtoy.content.request.TopicListRequest;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.BaseResponse;
import com.tordelor.bigtoy.model2.BrandListResponse;
import com.tordelor.bigtoy.model2.CarSeriesResponse;
import com.tordelor.bigtoy.model2.ChatRecordResponse;
import com.tordelor.bigtoy.model2.CommentResponse2;
import com.tordelor.bigtoy.model2.CommentsResponse;
import com.tordelor.bigtoy.model2.DetailResponse;
import com.tordelor.bigtoy.model2.DialogResponse;
import com.tordelor.bigtoy.model2.FansInfo;
import com.tordelor.bigtoy.model2.FansResponse;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.model2.Message2;
import com.tordelor.bigtoy.model2.MessageResponse;
import com.tordelor.bigtoy.model2.MessagesResponse;
import com.tordelor.bigtoy.model2.NickCheckResult;
import com.tordelor.bigtoy.model2.PicResponse;
import com.tordelor.bigtoy.model2.PublishResponse;
import com.tordelor.bigtoy.model2.TagResponse;
import com.tordelor.bigtoy.model2.TagValidateResponse;
import com.tordelor.bigtoy.model2.TokenResponse;
import com.tordelor.bigtoy.model2.TopicListResponse;
import com.tordelor.bigtoy.model2.UnreadResponse;
import com.tordelor.bigtoy.model2.UserResponse;
import com.tordelor.bigtoy.model2.VersionResponse;
import com.tordelor.bigtoy.util.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.tordelor.bigtoy.AppHost.EMPTY;
import static com.tordelor.bigtoy.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test per endpoint group: the app's RemoteApi and HttpUtil against the backend stand-in, answers computed from earlier requests. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {
	/**
	 * The counter is static so it keeps rising across tests, since JUnit creates a new instance
	 * for each test.
	 */
	static int runs;
	String tag;
	UserInfo ann, bob;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		// The nanoTime remainder plus the run counter keeps prefixes distinct even when two tests
		// get the same remainder.
		tag = "j7" + System.nanoTime() % 100000 + "_" + runs++;
		bob = AppHost.login(tag + "bob");
		ann = AppHost.login(tag + "ann");
	}

	/** Later requests are built for this user, as the app builds them for the one logged in. */
	static void as(UserInfo user) {
		ToysApplication.userInfo = user;
	}

	long publish(String text, String topic) throws InterruptedException {
		FeedPublishInfo feed = new FeedPublishInfo();
		// List.of is immutable, so its contents are copied into ArrayLists for the request fields.
		feed.mFeedEditInfo = new ArrayList<>(List.of(new MediaItem(MediaItem.TYPE_TEXT, text)));
		feed.mFeedTags = new ArrayList<>(List.of(topic));
		PublishResponse r = call(c -> RemoteApi.publish(c, feed, 0));
		assertEquals(0, r.mStatus);
		return r.feedId;
	}

	static Object feeds(int scene, long feedId, long last) throws InterruptedException {
		FeedListRequest request = new FeedListRequest();
		request.mScene = scene;
		request.mFeedId = feedId;
		request.mOffset = last;
		return call(c -> RemoteApi.feeds(c, request, 0, 0));
	}

	static FeedItem2 feed(long feedId) throws InterruptedException {
		// Scene 23 with a feed id returns a DetailResponse whose first item is that feed.
		return ((DetailResponse) feeds(23, feedId, 0)).mFeedList.get(0);
	}

	@Test
	public void accountsAndConfig() throws Exception {
		RegisterOrLoginRequest login = new RegisterOrLoginRequest();
		login.login = 1;
		login.nick = tag + "ann";
		// Passwords are sent through DensityUtil.encrypt. A wrong one is refused with status 1 and
		// the message asserted.
		login.pass = DensityUtil.encrypt("wrong");
		LoginResponse refused = call(c -> RemoteApi.registerOrLogin(c, login));
		assertEquals(1, refused.mStatus);
		assertEquals("用户名或密码错误", refused.message);
		// The same request is reused with only the password changed, and this time it returns
		// ann's id.
		login.pass = DensityUtil.encrypt("secret");
		assertEquals(ann.mUserId, ((LoginResponse) call(c -> RemoteApi.registerOrLogin(c, login))).userId);

		EditUserInfoRequest edit = new EditUserInfoRequest();
		edit.nick = tag + "anna";
		edit.url = "";
		assertEquals(0, ((BaseResponse) call(c -> RemoteApi.editUserInfo(c, edit))).mStatus);
		as(bob);
		ProfileUpdateRequest nick = new ProfileUpdateRequest();
		nick.nick = tag + "anna";
		// ann has just renamed herself to the anna name, so bob must change it, while the bobby
		// name is free.
		assertTrue(((NickCheckResult) call(c -> RemoteApi.validNick(c, nick))).needChange);
		nick.nick = tag + "bobby";
		assertFalse(((NickCheckResult) call(c -> RemoteApi.validNick(c, nick))).needChange);

		// The pic answer carries the XMPP domain checked here.
		assertEquals("staging.example", ((PicResponse) call(c -> RemoteApi.pic(c, new CarTypeFragment(), 111))).mXmppDomain);
		assertFalse(((TokenResponse) call(c -> RemoteApi.requestToken(c, new CarTypeFragment(), 0))).token.isEmpty());
		assertNotNull(((VersionResponse) call(c -> RemoteApi.version(c, DensityUtil.getVersionUrl()))).versionInfo);
	}

	@Test
	public void usersAndGraph() throws Exception {
		FollowRequest follow = new FollowRequest();
		follow.mObjId = bob.mUserId;
		follow.mIsLike = true;
		// As ann, follow bob.
		assertEquals(0, ((BaseResponse) call(c -> RemoteApi.follow(c, follow))).mStatus);
		LoadRequest profile = new LoadRequest();
		profile.mObjId = bob.mUserId;
		UserResponse bobSeen = call(c -> RemoteApi.user(c, profile, 0));
		assertTrue(bobSeen.isFans);
		// Bob's profile as ann sees it: she is his fan, and he has exactly one fan.
		assertEquals(1, bobSeen.mAdmin.mFansCount);
		FansRequest follows = new FansRequest();
		follows.mOwnerId = ann.mUserId;
		follows.mOffset = 0L;
		FansInfo followed = (FansInfo) ((FansResponse) call(c -> RemoteApi.follows(c, follows, 0, 0))).getList().get(0);
		assertEquals(bob.mUserId, followed.mUserId);
		// The following list puts bob first and gives his fan count.
		assertEquals(1, (int) followed.fansofhim);
		FansRequest fans = new FansRequest();
		fans.mOwnerId = bob.mUserId;
		fans.mOffset = 0L;
		assertEquals(ann.mUserId, ((FansInfo) ((FansResponse) call(c -> RemoteApi.fans(c, fans, 0, 0))).getList().get(0)).mUserId);

		follow.mIsLike = false;
		call(c -> RemoteApi.follow(c, follow));
		// After unfollowing, ann's following list comes back as EMPTY, and the profile no longer
		// marks her as a fan.
		assertSame(EMPTY, call(c -> RemoteApi.follows(c, follows, 0, 0)));
		assertFalse(((UserResponse) call(c -> RemoteApi.user(c, profile, 0))).isFans);
	}

	@Test
	public void feedsLikesAndPublish() throws Exception {
		long first = publish("first", tag + "频道");
		long second = publish("second", tag + "频道");
		// Scene 4 lists ann's own feeds newest first, so second is at index 0 and first at index
		// 1.
		List<FeedItem2> mine = ((DetailResponse) feeds(4, 0, 0)).mFeedList;
		assertEquals(second, (long) mine.get(0).mFeedId);
		assertEquals("first", mine.get(1).mFeedMainList.get(0).mValue);
		assertEquals(tag + "频道", mine.get(1).mFeedTagInfoList.get(0).mName);
		// The offset is the last feed id seen. Passing second returns only first, and passing
		// first returns EMPTY.
		List<FeedItem2> older = ((DetailResponse) feeds(4, 0, second)).mFeedList;
		assertEquals(1, older.size());
		assertEquals(first, (long) older.get(0).mFeedId);
		assertSame(EMPTY, feeds(4, 0, first));

		as(bob);
		LikeRequest like = new LikeRequest();
		like.mObjId = first;
		like.mObjType = 0;
		like.mLike = true;
		// Liking twice must still count as one like.
		call(c -> RemoteApi.like(c, like));
		call(c -> RemoteApi.like(c, like));
		// mLike is per viewer: 1 for bob and 0 for ann, while mLikeCount is the total, which is 1.
		assertEquals(1, feed(first).mLike);
		as(ann);
		assertEquals(1, feed(first).mLikeCount);
		assertEquals(0, feed(first).mLike);
		assertEquals(bob.mUserId, feed(first).mLikeUser.get(0).mUserId);
		as(bob);
		like.mLike = false;
		// Bob's unlike brings the count back to 0.
		call(c -> RemoteApi.like(c, like));
		assertEquals(0, feed(first).mLikeCount);
	}

	@Test
	public void commentsAndDialogs() throws Exception {
		long feedId = publish("mine", tag + "频道");
		as(bob);
		CommentPostRequest comment = new CommentPostRequest();
		comment.feedId = feedId;
		// The comment goes to ann's feed as bob, with ann named as its owner.
		comment.ownerId = ann.mUserId;
		comment.mContent = "nice";
		CommentResponse2 posted = call(c -> RemoteApi.comment(c, comment, 0));
		assertEquals(0, posted.mStatus);
		CommentRequest2 comments = new CommentRequest2();
		comments.feedId = feedId;
		comments.lastId = 0L;
		CommentsResponse listed = call(c -> RemoteApi.comments(c, comments, 0, 0));
		assertEquals("nice", listed.getList().get(0).content);
		assertEquals(posted.commentId, listed.getList().get(0).commentId);
		// Posting the comment also raises the feed's comment count.
		assertEquals(1, feed(feedId).mCommentCount);
		// The lastId of the only comment yields EMPTY.
		comments.lastId = posted.commentId;
		assertSame(EMPTY, call(c -> RemoteApi.comments(c, comments, 0, 0)));

		// The same request type with mToUserId set sends a direct message rather than a comment.
		CommentPostRequest dm = new CommentPostRequest();
		dm.mToUserId = ann.mUserId;
		dm.mContent = "hello ann";
		assertEquals(0, ((BaseResponse) call(c -> RemoteApi.sendDialog(c, dm, 0))).mStatus);
		as(ann);
		ChatHistoryRequest history = new ChatHistoryRequest();
		history.mToUserId = bob.mUserId;
		history.mOffset = 0L;
		ChatMessage2 said = ((DialogResponse) call(c -> RemoteApi.dialog(c, history, 0, 0))).getList().get(0);
		assertEquals("hello ann", said.mContent);
		assertEquals(bob.mUserId, said.xmppFromUserId);
		// The offset is the last message's objId, after which the dialog is empty.
		history.mOffset = said.objId;
		assertSame(EMPTY, call(c -> RemoteApi.dialog(c, history, 0, 0)));
	}

	@Test
	public void inbox() throws Exception {
		long feedId = publish("mine", tag + "频道");
		MessagesRequest page = new MessagesRequest();
		page.mPage = 0L;
		// Ann's own post puts nothing in her inbox, so page 0 starts EMPTY.
		assertSame(EMPTY, call(c -> RemoteApi.messages(c, page, 0, 0)));
		as(bob);
		CommentPostRequest dm = new CommentPostRequest();
		dm.mToUserId = ann.mUserId;
		dm.mContent = "hi";
		call(c -> RemoteApi.sendDialog(c, dm, 0));
		LikeRequest like = new LikeRequest();
		like.mObjId = feedId;
		like.mLike = true;
		call(c -> RemoteApi.like(c, like));

		as(ann);
		assertTrue(((UnreadResponse) call(c -> RemoteApi.unread(c, new CarTypeFragment()))).mUnread);
		List<Message2> rows = ((MessagesResponse) call(c -> RemoteApi.messages(c, page, 0, 0))).getList();
		// Two rows, newest first: bob's like, sent last, then his message.
		assertEquals(2, rows.size());
		assertEquals(Message2.TYPE_FEEDLIKE, rows.get(0).mType);
		assertEquals(feedId, (long) rows.get(0).mFeedInfo.mFeedId);
		assertEquals(Message2.TYPE_MESSAGE, rows.get(1).mType);
		assertEquals(bob.mUserId, rows.get(1).mUserInfo.get(0).mUserId);
		// Status 0 means unread, and readIt answers with the message now at status 1.
		assertEquals(0, rows.get(1).mStatus);
		assertEquals(1, ((MessageResponse) call(c -> RemoteApi.readIt(c, new MarkReadRequest(rows.get(1).mId)))).messageInfo.mStatus);
		// A page number past the two rows answers EMPTY.
		page.mPage = 2L;
		assertSame(EMPTY, call(c -> RemoteApi.messages(c, page, 0, 0)));
		// readAll clears the unread flag.
		call(c -> RemoteApi.readAll(c, new CarTypeFragment()));
		assertFalse(((UnreadResponse) call(c -> RemoteApi.unread(c, new CarTypeFragment()))).mUnread);
	}

	@Test
	public void topicsAndCatalog() throws Exception {
		TagRequest byName = new TagRequest();
		byName.tag = tag + "车队";
		// Looking up the channel by name returns it, and ann is not yet a fan.
		Topic topic = ((TagResponse) call(c -> RemoteApi.tag(c, byName, 0))).tag;
		assertEquals(tag + "车队", topic.mName);
		assertFalse(topic.mIsFan);
		TagValidateResponse taken = call(c -> RemoteApi.addTagValidate(c, new AddTagValidateRequest(tag + "车队"), 0));
		// Validating the same name fails with the message asserted.
		assertFalse(taken.mValidate);
		assertEquals("该频道已存在", taken.mMessage);

		TopicListRequest mine = new TopicListRequest();
		// Scene 2 lists the channels ann follows; it is EMPTY until she follows this one.
		mine.mScene = 2;
		mine.mOffset = 0L;
		assertSame(EMPTY, call(c -> RemoteApi.topic(c, mine, 0, 0)));
		FollowRequest follow = new FollowRequest();
		// With mType 1, the same FollowRequest follows the channel by its id.
		follow.mType = 1;
		follow.mObjId = topic.mId;
		follow.mIsLike = true;
		call(c -> RemoteApi.follow(c, follow));
		Topic followed = ((TopicListResponse) call(c -> RemoteApi.topic(c, mine, 0, 0))).getList().get(0);
		assertEquals(topic.mId, followed.mId);
		assertTrue(followed.mIsFan);

		BrandListRequest brands = new BrandListRequest();
		BrandListResponse brandList = call(c -> RemoteApi.carBrands(c, brands, 0));
		CarSeriesRequest series = new CarSeriesRequest();
		// Series are asked for the first brand the catalog returns.
		series.mBrandId = brandList.getList().get(0).mBrandId;
		CarSeriesResponse seriesList = call(c -> RemoteApi.carSeries(c, series, 0));
		assertFalse(seriesList.getList().isEmpty());
	}

	@Test
	public void groupChat() throws Exception {
		TagRequest byName = new TagRequest();
		byName.tag = tag + "群";
		long tagId = ((TagResponse) call(c -> RemoteApi.tag(c, byName, 0))).tag.mId;
		ChatListRequest records = new ChatListRequest();
		records.mTagId = tagId;
		records.mLastId = 0L;
		// The channel's chat record starts EMPTY.
		assertSame(EMPTY, call(c -> RemoteApi.chatRecord(c, records, 0)));

		as(bob);
		ChatRequest say = new ChatRequest();
		say.mTagId = tagId;
		say.mContent = "hello room";
		assertEquals(0, ((BaseResponse) call(c -> RemoteApi.chat(c, say, 0))).mStatus);
		// Sending also records a push whose text starts with groupchat and the tag id.
		assertTrue(Backend.pushes().get(Backend.pushes().size() - 1).startsWith("groupchat " + tagId + " "));
		as(ann);
		ChatMessage said = (ChatMessage) ((ChatRecordResponse) call(c -> RemoteApi.chatRecord(c, records, 0))).getList().get(0);
		assertEquals("hello room", said.mContent);
		assertEquals(bob.mUserId, said.mUserId);
		// mLastId set to the only message's chat id yields EMPTY.
		records.mLastId = said.mChatId;
		assertSame(EMPTY, call(c -> RemoteApi.chatRecord(c, records, 0)));

		LeaveRequest leave = new LeaveRequest();
		leave.mTagId = tagId;
		// After ann leaves, bob's next message must not reach her inbox, which stays EMPTY.
		call(c -> RemoteApi.leave(c, leave, 0));
		as(bob);
		say.mContent = "anyone?";
		call(c -> RemoteApi.chat(c, say, 0));
		as(ann);
		MessagesRequest page = new MessagesRequest();
		page.mPage = 0L;
		assertSame(EMPTY, call(c -> RemoteApi.messages(c, page, 0, 0)));
	}
}
