/*
 * Maps each server endpoint to one static method that pairs a relative path with a request body
 * and the class the reply is parsed into, then hands all of them to HttpUtil. Three call styles
 * are used: plain request with only a callback, requestWithCode which also forwards the caller's
 * integer code, and requestWithDelay which forwards a code and a delay as well. Only fetchToken
 * blocks and returns its result, throwing IOException; every other method returns void, so its
 * outcome reaches the caller only through the ResultCallback it was given. The class has no
 * fields, so it keeps no state between calls.
 */
package com.tordelor.bigtoy.common.api;

import com.tordelor.bigtoy.content.request.AddTagRequest;
import com.tordelor.bigtoy.content.request.AddTagValidateRequest;
import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.content.request.BindMobileRequest;
import com.tordelor.bigtoy.content.request.BrandListRequest;
import com.tordelor.bigtoy.content.request.BrandTagRequest;
import com.tordelor.bigtoy.content.request.CarSeriesRequest;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.content.request.ChatHistoryRequest;
import com.tordelor.bigtoy.content.request.ChatListRequest;
import com.tordelor.bigtoy.content.request.ChatListRequest2;
import com.tordelor.bigtoy.content.request.ChatRequest;
import com.tordelor.bigtoy.content.request.CommentPostRequest;
import com.tordelor.bigtoy.content.request.CommentRequest;
import com.tordelor.bigtoy.content.request.CommentRequest2;
import com.tordelor.bigtoy.content.request.ListItem;
import com.tordelor.bigtoy.content.request.EditUserInfoRequest;
import com.tordelor.bigtoy.content.request.FansRequest;
import com.tordelor.bigtoy.content.request.FeedDeleteRequest;
import com.tordelor.bigtoy.content.request.FeedListRequest;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;
import com.tordelor.bigtoy.content.request.FeedsByTypeRequest;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.content.request.ForbidRequest;
import com.tordelor.bigtoy.content.request.GroupRequest;
import com.tordelor.bigtoy.content.request.GuideByTopicRequest;
import com.tordelor.bigtoy.content.request.HttpRequester;
import com.tordelor.bigtoy.content.request.InviteFriendRequest;
import com.tordelor.bigtoy.content.request.InviteGroupFeedRequest;
import com.tordelor.bigtoy.content.request.InviteListRequest;
import com.tordelor.bigtoy.content.request.InviteRequest;
import com.tordelor.bigtoy.content.request.InviteToGroupRequest;
import com.tordelor.bigtoy.content.request.LeaveRequest;
import com.tordelor.bigtoy.content.request.LikeRequest;
import com.tordelor.bigtoy.content.request.LoadRequest;
import com.tordelor.bigtoy.content.request.LoginUserRequest;
import com.tordelor.bigtoy.content.request.MarkReadRequest;
import com.tordelor.bigtoy.content.request.MessagesRequest;
import com.tordelor.bigtoy.content.request.MobileLoginRequest;
import com.tordelor.bigtoy.content.request.OfflineRequest;
import com.tordelor.bigtoy.content.request.ProfileUpdateRequest;
import com.tordelor.bigtoy.content.request.RegisterOrLoginRequest;
import com.tordelor.bigtoy.content.request.ReportRequest;
import com.tordelor.bigtoy.content.request.SearchKey;
import com.tordelor.bigtoy.content.request.SearchRequest;
import com.tordelor.bigtoy.content.request.SendValidCodeRequest;
import com.tordelor.bigtoy.content.request.ShareFeedRequest;
import com.tordelor.bigtoy.content.request.ShareTagToSingleRequest;
import com.tordelor.bigtoy.content.request.ShieldListRequest;
import com.tordelor.bigtoy.content.request.ShieldRequest;
import com.tordelor.bigtoy.content.request.TagRequest;
import com.tordelor.bigtoy.content.request.TopicListRequest;
import com.tordelor.bigtoy.content.request.TraceRequest;
import com.tordelor.bigtoy.model2.BannerResponse;
import com.tordelor.bigtoy.model2.BaseResponse;
import com.tordelor.bigtoy.model2.BindMobileResponse;
import com.tordelor.bigtoy.model2.BrandListResponse;
import com.tordelor.bigtoy.model2.BrandTagResponse;
import com.tordelor.bigtoy.model2.CarModelsResponse;
import com.tordelor.bigtoy.model2.CarSeriesResponse;
import com.tordelor.bigtoy.model2.CarTypeGroup;
import com.tordelor.bigtoy.model2.ChatRecordResponse;
import com.tordelor.bigtoy.model2.ChatResponse;
import com.tordelor.bigtoy.model2.CommentResponse;
import com.tordelor.bigtoy.model2.CommentResponse2;
import com.tordelor.bigtoy.model2.CommentsResponse;
import com.tordelor.bigtoy.model2.DetailResponse;
import com.tordelor.bigtoy.model2.DialogResponse;
import com.tordelor.bigtoy.model2.FansResponse;
import com.tordelor.bigtoy.model2.FeedsByTypeResponse;
import com.tordelor.bigtoy.model2.ForbidResponse;
import com.tordelor.bigtoy.model2.InviteGroupListResponse;
import com.tordelor.bigtoy.model2.InviteListResponse;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.model2.MessageResponse;
import com.tordelor.bigtoy.model2.MessagesResponse;
import com.tordelor.bigtoy.model2.NewChannelResponse;
import com.tordelor.bigtoy.model2.NickCheckResult;
import com.tordelor.bigtoy.model2.PartSearchResult;
import com.tordelor.bigtoy.model2.PicResponse;
import com.tordelor.bigtoy.model2.PublishResponse;
import com.tordelor.bigtoy.model2.RemoveFeedResponse;
import com.tordelor.bigtoy.model2.SearchConfigResponse;
import com.tordelor.bigtoy.model2.SearchResponse;
import com.tordelor.bigtoy.model2.SendCodeResponse;
import com.tordelor.bigtoy.model2.ShieldListResponse;
import com.tordelor.bigtoy.model2.TagNumResponse;
import com.tordelor.bigtoy.model2.TagResponse;
import com.tordelor.bigtoy.model2.TagValidateResponse;
import com.tordelor.bigtoy.model2.TaskResponse;
import com.tordelor.bigtoy.model2.TokenResponse;
import com.tordelor.bigtoy.model2.TopicCategoryResponse;
import com.tordelor.bigtoy.model2.TopicListResponse;
import com.tordelor.bigtoy.model2.UnreadResponse;
import com.tordelor.bigtoy.model2.UserResponse;
import com.tordelor.bigtoy.model2.VersionResponse;
import com.tordelor.bigtoy.model2.WelfareResponse;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ResultCallback is used as a raw type throughout, so the compiler never checks that a callback's
 * type argument matches the response class passed beside it; callers must keep the two in step by
 * hand.
 */
public class RemoteApi {
	/**
	 * Blocking counterpart of requestToken: same get_token path and TokenResponse type, but the
	 * parsed result is returned directly and I/O failures surface as IOException in place of a
	 * callback.
	 */
	public static TokenResponse fetchToken(CarTypeFragment tokenRequest)
			throws IOException {
		return HttpUtil.requestSync("v1/get_token.json", tokenRequest,
				TokenResponse.class);
	}

	/**
	 * Takes the general HttpRequester rather than a dedicated request class, so the caller decides
	 * the body type; addTask uses a typed AddTaskRequest for the separate add_task path, and
	 * nothing here enforces any order between the two.
	 */
	public static void addTaskPre(ResultCallback callback, HttpRequester request, int code) {
		HttpUtil.requestWithCode("v3/add_task_pre.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * Shares v1/like.json with likeComment; this form sends a LikeRequest with no code or delay,
	 * while likeComment sends a CommentRequest2 and forwards both.
	 */
	public static void like(ResultCallback callback, LikeRequest request) {
		HttpUtil.request("v1/like.json", request, callback, BaseResponse.class);
	}

	/**
	 * The delay here is an int, while messages, fans, topic and others take it as a long; either
	 * way it is forwarded unchanged.
	 */
	public static void loginUser(ResultCallback callback, LoginUserRequest request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/login_user.json", request, callback, LoginResponse.class, code, delay);

	}

	public static void readIt(ResultCallback callback, MarkReadRequest request) {
		HttpUtil.request("v1/read_it.json", request, callback, MessageResponse.class);
	}

	/**
	 * mobileLogin, registerOrLogin and loginUser all parse into LoginResponse, so one handler type
	 * fits each login route, though only loginUser forwards a code and delay.
	 */
	public static void mobileLogin(ResultCallback callback, MobileLoginRequest request) {
		HttpUtil.request("v1/mobile_login.json", request, callback, LoginResponse.class);
	}

	/**
	 * carModels sends the same CarSeriesRequest; only the path and the response class differ.
	 */
	public static void carSeries(ResultCallback callback, CarSeriesRequest request, int code) {
		HttpUtil.requestWithCode("v3/car_series.json", request, callback, CarSeriesResponse.class, code);
	}

	public static void messages(ResultCallback callback, MessagesRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/messages.json", request, callback, MessagesResponse.class, code, delay);
	}

	/**
	 * Sends the same CommentPostRequest as comment, but to send_dialog and expecting only a
	 * BaseResponse, whereas comment parses a CommentResponse2.
	 */
	public static void sendDialog(ResultCallback callback, CommentPostRequest request, int code) {
		HttpUtil.requestWithCode("v1/send_dialog.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * fans and follows send the same FansRequest and parse the same FansResponse; only the path
	 * differs.
	 */
	public static void fans(ResultCallback callback, FansRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/fans.json", request, callback, FansResponse.class, code, delay);
	}

	public static void dialog(ResultCallback callback, ChatHistoryRequest request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/dialog.json", request, callback, DialogResponse.class, code, delay);
	}

	/**
	 * Parses into TopicListResponse, the same type topic returns, while topicList uses
	 * TopicCategoryResponse instead.
	 */
	public static void guideByTopic(ResultCallback callback, GuideByTopicRequest request, int code) {
		HttpUtil.requestWithCode("v3/guideByTopic.json", request, callback, TopicListResponse.class, code);
	}

	public static void publish(ResultCallback callback, FeedPublishInfo request, int code) {
		HttpUtil.requestWithCode("v1/publish.json", request, callback, PublishResponse.class, code);
	}

	public static void report(ResultCallback callback, ReportRequest request, int code) {
		HttpUtil.requestWithCode("v1/report.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * searchTopic and searchUser share SearchRequest and SearchResponse; the path alone selects
	 * which search runs.
	 */
	public static void searchTopic(ResultCallback callback, SearchRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/search_topic.json", request, callback, SearchResponse.class, code, delay);
	}

	public static void sendValidCode(ResultCallback callback, SendValidCodeRequest request) {
		HttpUtil.request("v1/send_validCode.json", request, callback, SendCodeResponse.class);
	}

	/**
	 * Sends an InviteGroupFeedRequest to share_feed; shareFeedToSingle below uses its own
	 * ShareFeedRequest type and path.
	 */
	public static void shareFeed(ResultCallback callback, InviteGroupFeedRequest request, int code) {
		HttpUtil.requestWithCode("v3/share_feed.json", request, callback, BaseResponse.class, code);
	}

	public static void shareFeedToSingle(ResultCallback callback, ShareFeedRequest request, int code) {
		HttpUtil.requestWithCode("v3/shareFeedToSingle.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * The path is mixed-case, like FeedsByType and Welfare; keep its spelling exactly as written
	 * when editing.
	 */
	public static void inviteGroupList(ResultCallback callback, GroupRequest request, int code) {
		HttpUtil.requestWithCode("v3/InviteGroupList.json", request, callback, InviteGroupListResponse.class, code);
	}

	/**
	 * shareTag takes an InviteToGroupRequest while shareTagToSingle takes a
	 * ShareTagToSingleRequest; both only expect a BaseResponse.
	 */
	public static void shareTag(ResultCallback callback, InviteToGroupRequest request, int code) {
		HttpUtil.requestWithCode("v3/shareTag.json", request, callback, BaseResponse.class, code);
	}

	public static void shareTagToSingle(ResultCallback callback, ShareTagToSingleRequest request, int code) {
		HttpUtil.requestWithCode("v3/shareTagToSingle.json", request, callback, BaseResponse.class, code);
	}

	public static void shieldList(ResultCallback callback, ShieldListRequest request, int code) {
		HttpUtil.requestWithCode("v1/shield_list.json", request, callback, ShieldListResponse.class, code);
	}

	public static void shield(ResultCallback callback, ShieldRequest request, int code) {
		HttpUtil.requestWithCode("v1/shield.json", request, callback, BaseResponse.class, code);
	}

	public static void suggest(ResultCallback callback, SearchKey request) {
		HttpUtil.request("v1/suggest.json", request, callback, PartSearchResult.class);
	}


	public static void tag(ResultCallback callback, TagRequest request, int code) {
		HttpUtil.requestWithCode("v1/tag.json", request, callback, TagResponse.class, code);
	}

	public static void topic(ResultCallback callback, TopicListRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/topic.json", request, callback, TopicListResponse.class, code, delay);
	}

	public static void addTask(ResultCallback callback, AddTaskRequest request, int code) {
		HttpUtil.requestWithCode("v3/add_task.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * Reuses ProfileUpdateRequest for the nickname check and parses the reply as NickCheckResult
	 * rather than a BaseResponse.
	 */
	public static void validNick(ResultCallback callback, ProfileUpdateRequest request) {
		HttpUtil.request("v1/valid_nick.json", request, callback, NickCheckResult.class);
	}

	public static void registerOrLogin(ResultCallback callback, RegisterOrLoginRequest request) {
		HttpUtil.request("v1/register_or_login.json", request, callback, LoginResponse.class);
	}

	/**
	 * addTag returns only a BaseResponse, while addTagValidate parses a TagValidateResponse; this
	 * class does not require that validation runs first.
	 */
	public static void addTag(ResultCallback callback, AddTagRequest request, int code) {
		HttpUtil.requestWithCode("v3/add_tag.json", request, callback, BaseResponse.class, code);

	}

	public static void addTagValidate(ResultCallback callback, AddTagValidateRequest request, int code) {
		HttpUtil.requestWithCode("v3/add_tag_validate.json", request, callback, TagValidateResponse.class, code);

	}

	public static void user(ResultCallback callback, LoadRequest request, int code) {
		HttpUtil.requestWithCode("v1/user.json", request, callback, UserResponse.class, code);

	}

	/**
	 * CarTypeFragment serves as the request body for many calls here, among them unread, readAll,
	 * task, banner, pic and the token calls, that have no dedicated request class.
	 */
	public static void unread(ResultCallback callback, CarTypeFragment request) {
		HttpUtil.request("v1/un_read.json", request, callback, UnreadResponse.class);
	}

	/**
	 * Same endpoint and response class as fetchToken, but the result arrives through the callback
	 * along with the given code.
	 */
	public static void requestToken(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v1/get_token.json", request, callback, TokenResponse.class, code);
	}

	public static void task(ResultCallback callback, CarTypeFragment request, int code, long delay) {
		HttpUtil.requestWithDelay("v3/task.json", request, callback, TaskResponse.class, code, delay);
	}

	public static void bindMobile(ResultCallback callback, BindMobileRequest request) {
		HttpUtil.request("v1/bind_mobile.json", request, callback, BindMobileResponse.class);
	}

	public static void carBrands(ResultCallback callback, BrandListRequest request, int code) {
		HttpUtil.requestWithCode("v3/car_brands.json", request, callback, BrandListResponse.class, code);
	}

	public static void brandTag(ResultCallback callback, BrandTagRequest request, int code) {
		HttpUtil.requestWithCode("v3/brand_tag.json", request, callback, BrandTagResponse.class, code);

	}

	/**
	 * chatRecord reads records with a ChatListRequest, whereas chat sends a ChatRequest and parses
	 * a ChatResponse.
	 */
	public static void chatRecord(ResultCallback callback, ChatListRequest request, int code) {
		HttpUtil.requestWithCode("v3/chat_record.json", request, callback, ChatRecordResponse.class, code);

	}

	public static void chat(ResultCallback callback, ChatRequest request, int code) {
		HttpUtil.requestWithCode("v3/chat.json", request, callback, ChatResponse.class, code);

	}

	public static void offline(ResultCallback callback, OfflineRequest request, int code) {
		HttpUtil.requestWithCode("v3/offline.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * Parses into DetailResponse, the same type feeds uses, though its request is a
	 * ChatListRequest2 and its delay an int.
	 */
	public static void dialogFeed(ResultCallback callback, ChatListRequest2 request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/dialog_feed.json", request, callback, DetailResponse.class, code, delay);

	}

	/**
	 * Three similar comment reply types are in play: this call uses CommentResponse, comments uses
	 * CommentsResponse and comment uses CommentResponse2; swapping them changes how replies are
	 * parsed.
	 */
	public static void dialogOfFeed(ResultCallback callback, CommentRequest request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/dialog_of_feed.json", request, callback, CommentResponse.class, code, delay);
	}


	/**
	 * CommentRequest2 is also the body for removeComment and likeComment, so one built request can
	 * drive all three paths.
	 */
	public static void comments(ResultCallback callback, CommentRequest2 request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/comments.json", request, callback, CommentsResponse.class, code, delay);

	}

	public static void feedsByType(ResultCallback callback, FeedsByTypeRequest request, int code) {
		HttpUtil.requestWithCode("v3/FeedsByType.json", request, callback, FeedsByTypeResponse.class, code);

	}

	/**
	 * No code is forwarded here, unlike most profile and feed calls.
	 */
	public static void editUserInfo(ResultCallback callback, EditUserInfoRequest request) {
		HttpUtil.request("v1/edit_userInfo.json", request, callback, BaseResponse.class);

	}


	/**
	 * Parses into RemoveFeedResponse, not the shared BaseResponse that most write calls use.
	 */
	public static void removeFeed(ResultCallback callback, FeedDeleteRequest request, int code) {
		HttpUtil.requestWithCode("v1/remove_feed.json", request, callback, RemoveFeedResponse.class, code);

	}

	/**
	 * The delay is a long here, while dialogFeed passes an int for the same DetailResponse type.
	 */
	public static void feeds(ResultCallback callback, FeedListRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/feeds.json", request, callback, DetailResponse.class, code, delay);

	}

	public static void follow(ResultCallback callback, FollowRequest request) {
		HttpUtil.request("v1/follow.json", request, callback, BaseResponse.class);

	}

	/**
	 * Parses into ForbidResponse and forwards no code.
	 */
	public static void forbid(ResultCallback callback, ForbidRequest request) {
		HttpUtil.request("v1/forbid.json", request, callback, ForbidResponse.class);

	}

	public static void trace(ResultCallback callback, TraceRequest request) {
		HttpUtil.request("v1/trace.json", request, callback, BaseResponse.class);
	}

	/**
	 * invite, inviteFriend and leave all expect only a BaseResponse; inviteList alone parses a
	 * list type.
	 */
	public static void invite(ResultCallback callback, InviteRequest request, int code) {
		HttpUtil.requestWithCode("v3/invite.json", request, callback, BaseResponse.class, code);
	}

	public static void inviteFriend(ResultCallback callback, InviteFriendRequest request, int code) {
		HttpUtil.requestWithCode("v3/invite_friend.json", request, callback, BaseResponse.class, code);
	}

	public static void inviteList(ResultCallback callback, InviteListRequest request, int code) {
		HttpUtil.requestWithCode("v3/invite_list.json", request, callback, InviteListResponse.class, code);
	}

	public static void leave(ResultCallback callback, LeaveRequest request, int code) {
		HttpUtil.requestWithCode("v3/leave.json", request, callback, BaseResponse.class, code);
	}

	/**
	 * Builds the query string by plain concatenation and passes null as the body, the only call
	 * here without a request object; by Java string rules a null ttid becomes the text null in the
	 * path.
	 */
	public static void version(ResultCallback callback, String ttid) {
		HttpUtil.request("v1/version.json?ttid=" + ttid, null, callback, VersionResponse.class);
	}

	/**
	 * Sends a bare ArrayList of ListItem as the body instead of a request object; chatNum does the
	 * same and both parse into TagNumResponse.
	 */
	public static void tagNum(ResultCallback callback, ArrayList<ListItem> request, int code) {
		HttpUtil.requestWithCode("v1/tag_num.json", request, callback, TagNumResponse.class, code);
	}


	public static void carModels(ResultCallback callback, CarSeriesRequest request, int code) {
		HttpUtil.requestWithCode("v3/car_models.json", request, callback, CarModelsResponse.class, code);
	}

	/**
	 * Parses into CommentResponse2, unlike sendDialog, which sends the same request type but
	 * expects a BaseResponse.
	 */
	public static void comment(ResultCallback callback, CommentPostRequest request, int code) {
		HttpUtil.requestWithCode("v1/comment.json", request, callback, CommentResponse2.class, code);
	}

	public static void follows(ResultCallback callback, FansRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/follows.json", request, callback, FansResponse.class, code, delay);
	}

	public static void searchUser(ResultCallback callback, SearchRequest request, int code, long delay) {
		HttpUtil.requestWithDelay("v1/search_user.json", request, callback, SearchResponse.class, code, delay);
	}

	/**
	 * readIt sends a MarkReadRequest and gets a MessageResponse; readAll needs only a
	 * CarTypeFragment and gets a BaseResponse.
	 */
	public static void readAll(ResultCallback callback, CarTypeFragment request) {
		HttpUtil.request("v1/read_all.json", request, callback, BaseResponse.class);
	}

	public static void searchConfig(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v3/search_config.json", request, callback, SearchConfigResponse.class, code);

	}

	/**
	 * Unlike the other delayed calls, this one parses only a BaseResponse.
	 */
	public static void removeComment(ResultCallback callback, CommentRequest2 request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/remove_comment.json", request, callback, BaseResponse.class, code, delay);

	}

	/**
	 * Reuses TagNumResponse for chat counts, so its reply has the same shape as tagNum's.
	 */
	public static void chatNum(ResultCallback callback, ArrayList<ListItem> request, int code) {
		HttpUtil.requestWithCode("v3/chat_num.json", request, callback, TagNumResponse.class, code);

	}

	public static void newChannel(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v3/new_channel.json", request, callback, NewChannelResponse.class, code);

	}

	/**
	 * Same v1/like.json path as like, but with a CommentRequest2 body plus a code and an int
	 * delay.
	 */
	public static void likeComment(ResultCallback callback, CommentRequest2 request, int code, int delay) {
		HttpUtil.requestWithDelay("v1/like.json", request, callback, BaseResponse.class, code, delay);
	}

	public static void banner(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v1/banner.json", request, callback, BannerResponse.class, code);
	}

	public static void welfare(ResultCallback callback, CarTypeFragment request, int code) {
		// The path is mixed-case and must be kept as written.
		HttpUtil.requestWithCode("v3/Welfare.json", request, callback, WelfareResponse.class, code);
	}




	/**
	 * Parses into TopicCategoryResponse, a different type from the TopicListResponse that topic
	 * and guideByTopic return.
	 */
	public static void topicList(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v3/get_topic_list.json", request, callback, TopicCategoryResponse.class, code);
	}

	public static void pic(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v1/pic.json", request, callback, PicResponse.class, code);
	}

	/**
	 * Its response class is CarTypeGroup rather than one of the Response-named classes used
	 * elsewhere, so callbacks for this call must expect that type.
	 */
	public static void myCommonTopic(ResultCallback callback, CarTypeFragment request, int code) {
		HttpUtil.requestWithCode("v3/myCommonTopic.json", request, callback, CarTypeGroup.class, code);
	}
}
