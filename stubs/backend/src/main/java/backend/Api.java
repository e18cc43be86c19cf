// Stand-in for the app's backend: the endpoints under /client/, each computing its answer from the stored state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

class Api extends Store {
	/** Paths that change state: the guest (1) and unknown users get status 1. */
	static final Set<String> WRITES = Set.of("v1/bind_mobile.json", "v1/edit_userInfo.json", "v1/get_token.json",
			"v1/follow.json", "v1/shield.json", "v1/report.json", "v1/publish.json", "v1/remove_feed.json",
			"v1/like.json", "v3/add_task_pre.json", "v3/add_task.json", "v1/comment.json", "v1/remove_comment.json",
			"v1/send_dialog.json", "v1/read_it.json", "v1/read_all.json", "v3/add_tag.json", "v3/chat.json",
			"v3/offline.json", "v3/leave.json", "v3/invite_friend.json", "v3/shareTagToSingle.json",
			"v3/shareFeedToSingle.json", "v3/invite.json", "v3/share_feed.json", "v3/shareTag.json");

	Api(Pusher pusher, JsonObject seed) {
		super(pusher, seed);
	}

	synchronized Object call(String path, JsonElement data) {
		requests.add(new String[] {path, data.toString()});
		JsonObject d = data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
		long uid = l(d, "user_id");
		if (WRITES.contains(path) && !users.containsKey(uid))
			return m("status", 1);
		switch (path) {
		case "v1/register_or_login.json": return registerOrLogin(s(d, "nick"), s(d, "pass"));
		case "v1/send_validCode.json": return sendCode((int) l(d, "mobile_type"), s(d, "mobile"));
		case "v1/mobile_login.json": return mobileLogin(l(d, "reg") == 1, s(d, "code"), s(d, "mobile"));
		case "v1/bind_mobile.json": return bindMobile(uid, s(d, "mobile"), s(d, "code"));
		case "v1/login_user.json": return loginUser(d);
		case "v1/valid_nick.json": return ok("need_change", nickTaken(uid, s(d, "nick")));
		case "v1/edit_userInfo.json": return editUser(users.get(uid), s(d, "nick"), s(d, "url"));
		case "v1/get_token.json": return token();
		case "v1/pic.json": return ok("img_domain", "http://cdn.example/", "xmpp_domain", Backend.DOMAIN);
		case "v1/forbid.json": return ok("forbid", seed.get("forbid"));
		case "v1/trace.json": return ok();
		case "v1/user.json": return user(uid, l(d, "obj_id"));
		case "v1/follow.json": return follow(uid, (int) l(d, "obj_type"), l(d, "obj_id"), b(d, "like"));
		case "v1/follows.json": return fans(uid, l(d, "owner_id"), l(d, "last_id"), false);
		case "v1/fans.json": return fans(uid, l(d, "owner_id"), l(d, "last_id"), true);
		case "v1/shield.json": return shield(uid, l(d, "shield_uid"), b(d, "shield"));
		case "v1/shield_list.json": return ok("shields", page(new ArrayList<>(set(shields, uid)), l(d, "last_id"), x -> x, false, PAGE)
				.stream().map(this::shieldItem).collect(Collectors.toList()));
		case "v1/search_user.json": return searchUser(s(d, "q"), l(d, "page"));
		case "v1/report.json": return report(uid, d);
		case "v1/suggest.json": return suggest(s(d, "name"), l(d, "tag_type"));
		case "v1/feeds.json": return feeds(uid, d);
		case "v1/publish.json": return ok("feed_id", publish(uid, d, new ArrayList<>()).id);
		case "v1/remove_feed.json": return removeFeed(uid, l(d, "feed_id"));
		case "v1/like.json": return like(uid, d);
		case "v3/FeedsByType.json": return feedsByType(l(d, "page"));
		case "v1/dialog_feed.json": return dialogFeed(uid, l(d, "feed_id"), l(d, "to_id"));
		case "v3/task.json": return ok("complete_task", !users.containsKey(uid) || users.get(uid).task);
		case "v3/add_task_pre.json": return addTask(users.get(uid), d);
		case "v3/add_task.json": return addTask(users.get(uid), d);
		case "v1/comments.json": return ok("comments", page(commentsOf(l(d, "feed_id")), l(d, "last_id"), c -> c.id, false, PAGE)
				.stream().filter(c -> !shielded(uid, c.uid)).map(c -> commentView(c, uid)).collect(Collectors.toList()));
		case "v1/comment.json": return comment(uid, d);
		case "v1/remove_comment.json": return removeComment(uid, d);
		case "v1/dialog_of_feed.json": return dialogOfFeed(uid, l(d, "feed_id"), l(d, "to_id"), l(d, "last_id"));
		case "v1/dialog.json": return dialog(uid, l(d, "to_id"), l(d, "last_id"));
		case "v1/send_dialog.json": return sendDm(message(uid, l(d, "to_user_id"), (int) l(d, "type"), s(d, "content")));
		case "v1/messages.json": return ok("messages", sub(inboxOf(uid), l(d, "start"), PAGE).stream().map(this::rowView)
				.collect(Collectors.toList()));
		case "v1/read_it.json": return readIt(uid, l(d, "message_id"));
		case "v1/read_all.json": inboxOf(uid).forEach(r -> r.status = 1); return ok();
		case "v1/un_read.json": return ok("unread", inboxOf(uid).stream().anyMatch(r -> r.status == 0));
		case "v1/topic.json": return topicList(uid, l(d, "last_topic_id"), (int) l(d, "scene"));
		case "v1/tag.json": return s(d, "tag") == null ? m("status", 1) : ok("tag", topicView(topic(s(d, "tag"), uid), uid));
		case "v3/add_tag_validate.json": return named(s(d, "name")) ? ok("validate", false, "message", "该频道已存在")
				: ok("validate", true);
		case "v3/add_tag.json": return addTag(uid, d);
		case "v1/tag_num.json": return counts(data, false);
		case "v3/chat_num.json": return counts(data, true);
		case "v3/guideByTopic.json": return ok("topics", topicViews(topicsWhere(t -> t.type_id != null
				&& t.type_id == l(d, "type_id")), uid));
		case "v1/search_topic.json": return ok("topics", topicViews(sub(topicsWhere(t -> s(d, "q") != null
				&& t.name.contains(s(d, "q"))), (Math.max(l(d, "page"), 1) - 1) * SEARCH_PAGE, SEARCH_PAGE), uid));
		case "v3/new_channel.json": return ok("channels", topicViews(sub(newest(topicsWhere(t -> true)), 0, PAGE), uid));
		case "v3/search_config.json": return ok("m", m("tag_id", 0, "name", "", "desc", seed.get("search_hint")));
		case "v3/get_topic_list.json": return ok("topicDOList", topicViews(topicsWhere(t -> !t.start_time.isEmpty()), uid));
		case "v3/myCommonTopic.json": return ok("dataList", topicViews(commonTopics(uid), uid));
		case "v1/banner.json": return ok("banners", seed.get("banners"));
		case "v3/Welfare.json": return ok("m", seed.get("welfare"));
		case "v3/brand_tag.json": return brandTag(uid, l(d, "brand_id"));
		case "v3/car_brands.json": return ok("brands", catalog("brands", "type_id", l(d, "type_id"), null, 0));
		case "v3/car_series.json": return carSeries(l(d, "brand_id"));
		case "v3/car_models.json": return ok("models", catalog("models", "brand_id", l(d, "brand_id"), "series_id", l(d, "series_id")));
		case "v3/chat_record.json": return chatRecord(uid, l(d, "tag_id"), l(d, "last_chat_id"));
		case "v3/chat.json": return sendChat(message(uid, l(d, "tag_id"), (int) l(d, "type"), s(d, "content")));
		case "v3/offline.json": set(online, l(d, "tag_id")).remove(uid); return ok();
		case "v3/leave.json": set(online, l(d, "tag_id")).remove(uid); set(members, l(d, "tag_id")).remove(uid); return ok();
		case "v3/invite_list.json": return inviteList(uid, l(d, "last_user_id"), l(d, "tag_id"));
		case "v3/InviteGroupList.json": return ok("groups", page(topicsWhere(t -> set(members, t.tag_id).contains(uid)),
				l(d, "last_user_id"), t -> t.tag_id, false, PAGE).stream()
				.map(t -> m("tag_id", t.tag_id, "name", t.name, "is_group", true)).collect(Collectors.toList()));
		case "v3/invite_friend.json": return sendDm(message(uid, l(d, "to_user_id"), 0, s(d, "message")));
		case "v3/shareTagToSingle.json": return share(message(uid, l(d, "to_user_id"), 0, ""), 0, l(d, "share_tag_id"), false);
		case "v3/shareFeedToSingle.json": return share(message(uid, l(d, "to_user_id"), 0, ""), l(d, "feed_id"), 0, false);
		case "v3/invite.json": return invite(uid, l(d, "friend_id"), l(d, "tag_id"));
		case "v3/share_feed.json": return share(message(uid, l(d, "tag_id"), 0, ""), l(d, "feed_id"), 0, true);
		case "v3/shareTag.json": return share(message(uid, l(d, "tag_id"), 0, ""), 0, l(d, "share_tag_id"), true);
		default: return null;
		}
	}

	// ---- accounts ----

	Object registerOrLogin(String nick, String pass) {
		if (nick == null || nick.isEmpty() || pass == null)
			return fail("用户名或密码错误");
		for (User u : users.values())
			if (nick.equals(u.nick))
				return pass.equals(u.pass) ? login(u) : fail("用户名或密码错误");
		User u = newUser(nick);
		u.pass = pass;
		u.source = "name";
		u.sourceId = nick;
		return login(u);
	}

	User byMobile(String mobile) {
		return users.values().stream().filter(u -> mobile != null && mobile.equals(u.mobile)).findFirst().orElse(null);
	}

	Object sendCode(int type, String mobile) {
		if (mobile == null || mobile.isEmpty())
			return fail("请输入手机号");
		if (type != 1 && byMobile(mobile) != null)
			return fail(type == 0 ? "该手机号已注册" : "该手机号已绑定其他账号");
		if (type == 1 && byMobile(mobile) == null)
			return fail("该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS code for " + mobile + ": " + code);
		return ok("message", "验证码已发送");
	}

	boolean codeOk(String mobile, String code) {
		return code != null && code.equals(codes.get(mobile));
	}

	Object mobileLogin(boolean reg, String code, String mobile) {
		if (!codeOk(mobile, code))
			return fail("验证码错误");
		User u = byMobile(mobile);
		if (reg == (u != null))
			return fail(reg ? "该手机号已注册" : "该手机号未注册");
		codes.remove(mobile);
		if (u == null) {
			u = newUser("");
			u.mobile = mobile;
			u.source = "phone";
			u.sourceId = mobile;
		}
		return login(u);
	}

	Object bindMobile(long uid, String mobile, String code) {
		if (!codeOk(mobile, code) || byMobile(mobile) != null)
			return m("status", 1, "message", false);
		codes.remove(mobile);
		users.get(uid).mobile = mobile;
		return ok("message", true);
	}

	Object loginUser(JsonObject d) {
		String source = s(d, "source"), sourceId = s(d, "sourceId");
		if (source == null || sourceId == null)
			return fail("登录失败");
		for (User u : users.values())
			if (source.equals(u.source) && sourceId.equals(u.sourceId))
				return login(u);
		User u = newUser(nickTaken(0, s(d, "nick")) ? "" : s(d, "nick"));
		u.thumb = s(d, "thumbnail") == null ? "" : s(d, "thumbnail");
		u.source = source;
		u.sourceId = sourceId;
		return login(u);
	}

	boolean nickTaken(long uid, String nick) {
		return nick == null || nick.isEmpty() || users.values().stream().anyMatch(u -> u.id != uid && nick.equals(u.nick));
	}

	Object editUser(User u, String nick, String url) {
		if (nick != null && !nick.isEmpty()) {
			if (nickTaken(u.id, nick))
				return m("status", 1);
			u.nick = nick;
		}
		if (url != null && !url.isEmpty())
			u.thumb = url;
		return ok();
	}

	Object token() {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.add(token);
		return ok("token", token);
	}

	// ---- users and the social graph ----

	Object user(long viewer, long id) {
		User u = users.get(id);
		if (u == null)
			return m("status", 1);
		long likes = feeds.values().stream().filter(f -> f.uid == id && !f.deleted).mapToLong(f -> f.likes.size()).sum();
		long fans = followsUser.entrySet().stream().filter(e -> e.getValue().contains(id)).count();
		return ok("user", m("user_id", id, "nick", u.nick, "thumbnail", u.thumb, "is_fans", follows(viewer, id),
				"foll_cnt", set(followsUser, id).size(), "fans_cnt", fans, "like_cnt", likes),
				"master", topics.values().stream().anyMatch(t -> t.creator == id), "is_fans", follows(viewer, id),
				"h5_uid", String.valueOf(id));
	}

	Object follow(long uid, int type, long id, boolean on) {
		if (type == 0 ? !users.containsKey(id) || id == uid : !topics.containsKey(id))
			return m("status", 1);
		toggle(set(type == 0 ? followsUser : followsTopic, uid), id, on);
		return ok();
	}

	Object fans(long viewer, long owner, long last, boolean fans) {
		List<Long> ids = fans ? users.keySet().stream().filter(u -> follows(u, owner)).collect(Collectors.toList())
				: set(followsUser, owner).stream().sorted().collect(Collectors.toList());
		List<Map<String, Object>> list = page(ids, last, x -> x, false, PAGE).stream().map(id -> {
			Map<String, Object> o = userInfo(id);
			o.put("fansofhim", follows(viewer, id) ? 1 : 0);
			o.put("fansofme", follows(id, viewer) ? 1 : 0);
			return o;
		}).collect(Collectors.toList());
		return ok(fans ? "fans" : "follows", list);
	}

	Object shield(long uid, long other, boolean on) {
		if (!users.containsKey(other) || other == uid)
			return m("status", 1);
		toggle(set(shields, uid), other, on);
		return ok();
	}

	Map<String, Object> shieldItem(long id) {
		User u = user(id);
		return m("user_id", id, "thumbnail", u.thumb, "nick", u.nick, "sourceId", u.sourceId);
	}

	Object searchUser(String q, long page) {
		List<User> found = users.values().stream().filter(u -> q != null && !q.isEmpty() && u.nick.contains(q))
				.collect(Collectors.toList());
		return ok("users", sub(found, (Math.max(page, 1) - 1) * SEARCH_PAGE, SEARCH_PAGE).stream()
				.map(u -> m("userId", u.id, "nick", u.nick, "thumbnail", u.thumb,
						"sourceId", u.sourceId.matches("\\d{1,18}") ? Long.valueOf(u.sourceId) : null))
				.collect(Collectors.toList()));
	}

	Object report(long uid, JsonObject d) {
		reports.add(uid + " reports " + (l(d, "obj_type") == 3 ? "topic " : "feed ") + l(d, "obj_id"));
		System.out.println(reports.get(reports.size() - 1));
		return ok();
	}

	Object suggest(String name, long type) {
		Set<String> names = new LinkedHashSet<>();
		if (type == 2) {
			for (Feed f : feeds.values())
				for (JsonObject i : f.main)
					if (i.get("part") != null && i.get("part").isJsonArray())
						for (JsonElement p : i.getAsJsonArray("part"))
							names.add(s(p.getAsJsonObject(), "name"));
		} else {
			topics.values().forEach(t -> names.add(t.name));
		}
		return ok("tag_list", names.stream().filter(n -> n != null && name != null && n.contains(name)).limit(10)
				.collect(Collectors.toList()));
	}

	// ---- feeds ----

	Object feeds(long uid, JsonObject d) {
		int scene = (int) l(d, "scene");
		long last = l(d, "last_feed_id"), tag = l(d, "tag_id");
		boolean stack = b(d, "is_stack");
		if (scene == 23) {
			Feed f = feeds.get(l(d, "feed_id"));
			return ok("feeds", f == null || f.deleted ? List.of() : List.of(feedView(f, uid)));
		}
		if (scene == 4)
			return ok("feeds", views(page(visibleFeeds(uid, f -> f.uid == uid), last, f -> f.id, true, PAGE), uid, stack));
		if (scene == 20) {
			Topic t = topics.get(tag);
			if (t == null)
				return m("status", 1);
			List<Feed> list = visibleFeeds(uid, f -> f.tags.contains(tag));
			if ("true".equals(s(d, "self")) && last == 0)
				list.sort(Comparator.comparing((Feed f) -> f.uid != uid));
			Map<String, Object> r = ok("feeds", views(last == 0 ? sub(list, 0, PAGE) : page(list, last, f -> f.id, true, PAGE), uid, stack));
			if (last == 0)
				r.putAll(m("info", topicView(t, uid), "is_master", t.creator == uid, "h5_uid", String.valueOf(uid),
						"nodeTag", List.of()));
			return r;
		}
		Set<Long> users = set(followsUser, uid), tags = set(followsTopic, uid);
		boolean all = users.isEmpty() && tags.isEmpty();
		return ok("feeds", views(page(visibleFeeds(uid, f -> all || f.uid == uid || users.contains(f.uid)
				|| f.tags.stream().anyMatch(tags::contains)), last, f -> f.id, true, PAGE), uid, stack));
	}

	/** Feed views; stacked (is_stack), each body in the form the list rows read. */
	List<Map<String, Object>> views(List<Feed> list, long viewer, boolean stack) {
		return list.stream().map(f -> {
			Map<String, Object> v = feedView(f, viewer);
			if (stack)
				v.put("main", items(stacked(f), viewer));
			return v;
		}).collect(Collectors.toList());
	}

	Feed publish(long uid, JsonObject d, List<Topic> extra) {
		Feed f = new Feed();
		f.id = next("feed");
		f.uid = uid;
		f.time = System.currentTimeMillis();
		f.gps = s(d, "gps");
		if (d.get("main") != null && d.get("main").isJsonArray())
			for (JsonElement e : d.getAsJsonArray("main"))
				f.main.add(e.getAsJsonObject());
		if (d.get("feed_tag") != null && d.get("feed_tag").isJsonArray())
			for (JsonElement e : d.getAsJsonArray("feed_tag"))
				f.tags.add(topic(e.getAsString(), uid).tag_id);
		extra.forEach(t -> f.tags.add(t.tag_id));
		feeds.put(f.id, f);
		return f;
	}

	Object removeFeed(long uid, long id) {
		Feed f = feeds.get(id);
		if (f == null || f.uid != uid)
			return m("status", 1, "ok", false);
		f.deleted = true;
		return ok("ok", true);
	}

	Object like(long uid, JsonObject d) {
		boolean onComment = l(d, "obj_type") == 1 || d.has("comment_id");
		long id = d.has("comment_id") ? l(d, "comment_id") : l(d, "obj_id");
		Comment c = onComment ? comments.get(id) : null;
		Feed f = feeds.get(onComment ? c == null ? 0 : c.feed : id);
		if (f == null || f.deleted)
			return m("status", 1);
		Map<Long, Long> likes = onComment ? c.likes : f.likes;
		long owner = onComment ? c.uid : f.uid;
		if (!b(d, "like")) {
			likes.remove(uid);
		} else if (!likes.containsKey(uid)) {
			likes.put(uid, System.currentTimeMillis());
			if (owner != uid) {
				String text = onComment ? "赞了你的评论" : "赞了你的动态";
				inbox(owner, onComment ? 5 : 4, null, uid, text, f.id);
				User u = user(uid);
				push(owner, chat2(m("user_id", uid, "nick", u.nick, "thumbnail", u.thumb, "sourceId", u.sourceId,
						"gmt_create", fmt(likes.get(uid)), "content", text), onComment ? "LIKE_COMMENT" : "LIKE_FEED",
						next("like"), uid, owner, f.id));
			}
		}
		return ok();
	}

	Object feedsByType(long page) {
		List<Feed> list = sub(visibleFeeds(0, f -> true), (Math.max(page, 1) - 1) * SEARCH_PAGE, SEARCH_PAGE);
		return ok("feeds_list", list.stream().map(f -> {
			User u = user(f.uid);
			String img = f.main.stream().map(i -> "video".equals(s(i, "type")) ? s(i, "img") : "content".equals(s(i, "type"))
					? null : s(i, "value")).filter(v -> v != null).findFirst().orElse("");
			return m("feed_id", f.id, "user_id", f.uid, "user_name", u.nick, "user_avatar", u.thumb, "feeds_title", text(f),
					"type_id", 0, "feeds_img", img, "feeds_cut_num", blocks(f));
		}).collect(Collectors.toList()));
	}

	/** The feed asked for (or the latest one the two users commented on) with its neighbours among those feeds. */
	Object dialogFeed(long uid, long feedId, long other) {
		List<Long> ids = comments.values().stream().filter(c -> between(c, uid, other) && !feeds.get(c.feed).deleted)
				.map(c -> c.feed).collect(Collectors.toList());
		if (feedId == 0 && !ids.isEmpty())
			feedId = ids.get(ids.size() - 1);
		Feed mid = feeds.get(feedId);
		if (mid == null || mid.deleted)
			return ok("feeds", List.of());
		ids.add(feedId);
		List<Long> order = ids.stream().distinct().sorted().collect(Collectors.toList());
		int i = order.indexOf(feedId);
		List<Map<String, Object>> list = new ArrayList<>();
		if (i > 0)
			list.add(pos(feedView(feeds.get(order.get(i - 1)), uid), "l"));
		list.add(pos(feedView(mid, uid), "m"));
		if (i + 1 < order.size())
			list.add(pos(feedView(feeds.get(order.get(i + 1)), uid), "r"));
		return ok("feeds", list);
	}

	static Map<String, Object> pos(Map<String, Object> feed, String pos) {
		feed.put("pos", pos);
		return feed;
	}

	Object addTask(User u, JsonObject d) {
		u.brand = l(d, "brand_id");
		u.series = l(d, "serial_id");
		u.model = l(d, "model_id");
		u.task = true;
		if (d.get("main") != null && d.get("main").isJsonArray() && d.getAsJsonArray("main").size() > 0)
			publish(u.id, d, carTopics(u));
		return ok();
	}

	/** Topics named after the brand, series and model of the user's car. */
	List<Topic> carTopics(User u) {
		List<Topic> list = new ArrayList<>();
		for (String[] k : new String[][] {{"brands", "brand_id", "" + u.brand}, {"series", "series_id", "" + u.series},
				{"models", "model_id", "" + u.model}})
			for (JsonElement e : seed.getAsJsonArray(k[0]))
				if (k[2].equals(s(e.getAsJsonObject(), k[1])) && !k[2].equals("0")) {
					Topic t = topic(s(e.getAsJsonObject(), "name"), 0);
					if (t.brand_id == null)
						t.brand_id = u.brand;
					list.add(t);
				}
		return list;
	}

	List<Topic> commonTopics(long uid) {
		Set<Topic> set = new LinkedHashSet<>();
		if (users.containsKey(uid))
			set.addAll(carTopics(users.get(uid)));
		visibleFeeds(uid, f -> f.uid == uid).forEach(f -> f.tags.forEach(t -> set.add(topics.get(t))));
		return sub(new ArrayList<>(set), 0, PAGE);
	}

	// ---- comments and private dialogs ----

	Object comment(long uid, JsonObject d) {
		Feed f = feeds.get(l(d, "feed_id"));
		if (f == null || f.deleted)
			return fail("动态已删除");
		Comment c = new Comment();
		c.id = next("comment");
		c.feed = f.id;
		c.uid = uid;
		c.to = users.containsKey(l(d, "to_user_id")) ? l(d, "to_user_id") : 0;
		c.time = System.currentTimeMillis();
		if (l(d, "type") == 1)
			c.img = JsonParser.parseString(s(d, "content"));
		else
			c.content = s(d, "content") == null ? "" : s(d, "content");
		comments.put(c.id, c);
		String text = c.img == null ? c.content : "[图片]";
		if (f.uid != uid)
			inbox(f.uid, 1, null, uid, text, f.id);
		if (c.to != 0 && c.to != uid && c.to != f.uid)
			inbox(c.to, 2, null, uid, text, f.id);
		if (target(c) != uid)
			push(target(c), commentMsg(c));
		return ok("cid", c.id, "message", "评论成功");
	}

	Object removeComment(long uid, JsonObject d) {
		Comment c = d.has("comment_id") ? comments.get(l(d, "comment_id")) : comments.values().stream()
				.filter(x -> x.feed == l(d, "feed_id") && x.uid == uid && x.content.equals(s(d, "content")))
				.reduce((a, b) -> b).orElse(null);
		if (c == null || c.uid != uid && feeds.get(c.feed).uid != uid)
			return m("status", 1);
		comments.remove(c.id);
		return ok();
	}

	Object dialogOfFeed(long uid, long feed, long other, long last) {
		List<Comment> list = commentsOf(feed).stream().filter(c -> between(c, uid, other)).collect(Collectors.toList());
		list.sort(Comparator.comparingLong((Comment c) -> c.id).reversed());
		return ok("comments", page(list, last, c -> c.id, true, PAGE).stream().map(this::commentMsg).collect(Collectors.toList()));
	}

	Object dialog(long uid, long other, long last) {
		List<Msg> list = dms.stream().filter(x -> x.from == uid && x.to == other || x.from == other && x.to == uid)
				.sorted(Comparator.comparingLong((Msg x) -> x.id).reversed()).collect(Collectors.toList());
		inboxOf(uid).stream().filter(r -> ("6:" + other).equals(r.key)).forEach(r -> r.status = 1);
		return ok("dialog", page(list, last, x -> x.id, true, PAGE).stream().map(this::dmView).collect(Collectors.toList()));
	}

	// ---- inbox ----

	List<Row> inboxOf(long uid) {
		return rows.stream().filter(r -> r.owner == uid)
				.sorted(Comparator.comparingLong((Row r) -> r.time).thenComparingLong(r -> r.id).reversed())
				.collect(Collectors.toList());
	}

	Object readIt(long uid, long id) {
		Row row = inboxOf(uid).stream().filter(r -> r.id == id).findFirst().orElse(null);
		if (row == null)
			return m("status", 1);
		row.status = 1;
		return ok("message", rowView(row));
	}

	// ---- topics and catalog ----

	static <T> List<T> newest(List<T> list) {
		Collections.reverse(list);
		return list;
	}

	boolean named(String name) {
		return topics.values().stream().anyMatch(t -> t.name.equals(name));
	}

	Object topicList(long uid, long last, int scene) {
		Set<Long> mine = set(followsTopic, uid);
		if (scene == 2)
			return ok("topics", topicViews(page(topicsWhere(t -> mine.contains(t.tag_id)), last, t -> t.tag_id, false, PAGE), uid));
		if (scene == 3) // a hot tile names its channel only over its loaded cover: channels that have one
			return ok("topics", last != 0 ? List.of() : topicViews(sub(hot(t -> !t.cover.isEmpty()), 0, 5), uid));
		List<Topic> list = topicsWhere(t -> mine.contains(t.tag_id));
		list.addAll(topicsWhere(t -> !mine.contains(t.tag_id)));
		int from = 0;
		for (int i = 0; last != 0 && i < list.size(); i++)
			if (list.get(i).tag_id == last)
				from = i + 1;
		List<JsonObject> views = topicViews(sub(list, from, PAGE), uid);
		if (last == 0 && seed.has("rolls")) {
			// The ads row after the followed topics: no id of its own, its rolls turn in a pager.
			List<Topic> rolls = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("rolls"))
				rolls.add(topics.get(e.getAsLong()));
			JsonObject ads = new JsonObject();
			ads.add("rolls", gson.toJsonTree(topicViews(rolls, uid)));
			views.add(Math.min(mine.size(), views.size()), ads);
		}
		return ok("topics", views);
	}

	/** The topics p admits, most followed and fed first. */
	List<Topic> hot(Predicate<Topic> p) {
		List<Topic> hot = topicsWhere(p);
		hot.sort(Comparator.comparingLong((Topic t) -> -score(t)));
		return hot;
	}

	long score(Topic t) {
		return followsTopic.values().stream().filter(s -> s.contains(t.tag_id)).count()
				+ feeds.values().stream().filter(f -> !f.deleted && f.tags.contains(t.tag_id)).count();
	}

	Object addTag(long uid, JsonObject d) {
		String name = s(d, "name");
		if (name == null || name.isEmpty())
			return m("status", 1);
		Topic t = topic(name, uid);
		if (t.creator == 0)
			t.creator = uid;
		if (s(d, "depict") != null)
			t.depict = t.desc = s(d, "depict");
		if (l(d, "brand_id") != 0)
			t.brand_id = l(d, "brand_id");
		Feed f = feeds.get(l(d, "feed_id"));
		if (f != null && f.uid == uid)
			f.tags.add(t.tag_id);
		return ok();
	}

	/** For each {tid,time}: feeds (or chat messages) of the topic newer than time. */
	Object counts(JsonElement data, boolean chat) {
		List<Map<String, Object>> list = new ArrayList<>();
		if (data.isJsonArray())
			for (JsonElement e : data.getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				long tag = l(o, "tid"), since = time(s(o, "time"));
				long num = chat ? chats.stream().filter(x -> x.to == tag && x.time > since).count()
						: feeds.values().stream().filter(f -> !f.deleted && f.tags.contains(tag) && f.time > since).count();
				list.add(m("tid", tag, "time", s(o, "time"), "num", num));
			}
		return ok("list", list);
	}

	static long time(String s) {
		if (s == null || s.isEmpty())
			return 0;
		if (s.matches("\\d+"))
			return Long.parseLong(s);
		for (String f : new String[] {"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss"})
			try {
				return new SimpleDateFormat(f).parse(s).getTime();
			} catch (ParseException e) {
			}
		return 0;
	}

	Object brandTag(long uid, long brand) {
		return ok("s_brand_tags", topicViews(topicsWhere(t -> t.brand_id != null && t.brand_id == brand && t.creator == 0), uid),
				"u_brand_tags", topicViews(topicsWhere(t -> t.brand_id != null && t.brand_id == brand && t.creator != 0), uid));
	}

	/** Seed catalog entries whose key equals value (and key2 equals value2 when key2 is given). */
	List<JsonElement> catalog(String kind, String key, long value, String key2, long value2) {
		return StreamSupport.stream(seed.getAsJsonArray(kind).spliterator(), false)
				.filter(e -> l(e.getAsJsonObject(), key) == value && (key2 == null || l(e.getAsJsonObject(), key2) == value2))
				.collect(Collectors.toList());
	}

	Object carSeries(long brand) {
		return ok("series", catalog("series", "brand_id", brand, null, 0).stream().map(e -> {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("has_model", !catalog("models", "series_id", l(o, "series_id"), "brand_id", brand).isEmpty());
			return o;
		}).collect(Collectors.toList()));
	}

	// ---- the site's pages ----

	/**
	 * A page of the site the app's web view opens, as plain HTML whose links use the app's dwjapp:// forms: web/feeds.htm
	 * (福利) and web/InviteFriend.htm (the banner) the hot channels and the latest feeds, web/master/index.htm (data
	 * {"h5_uid":..}) that user's channels and their feeds; null for other paths.
	 */
	synchronized String page(String path, String data) {
		Matcher uid = Pattern.compile("h5_uid\\D*(\\d+)").matcher(String.valueOf(data));
		long master = path.equals("web/master/index.htm") && uid.find() ? Long.parseLong(uid.group(1)) : 0;
		if (master == 0 && !path.equals("web/feeds.htm") && !path.equals("web/InviteFriend.htm"))
			return null;
		String title = master != 0 ? user(master).nick + "的频道"
				: path.equals("web/feeds.htm") ? s(seed.getAsJsonObject("welfare"), "name") : "邀请好友";
		List<Topic> channels = master != 0 ? hot(t -> t.creator == master) : sub(hot(t -> true), 0, 5);
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
				.append("</title></head><body><h1>").append(esc(title)).append("</h1>");
		if (master != 0)
			html.append(link("user=" + master, user(master).nick));
		channels.forEach(t -> html.append(link("tag=" + t.tag_id, "#" + t.name)));
		for (Feed f : sub(visibleFeeds(0, f -> master == 0 || channels.stream().anyMatch(t -> f.tags.contains(t.tag_id))), 0, PAGE))
			html.append(link("feedDetail=" + f.id, text(f).isEmpty() ? "动态 " + f.id : text(f))).append(link("user=" + f.uid, user(f.uid).nick));
		return html.append(link("back", "返回")).append("</body></html>").toString();
	}

	static String link(String target, String text) {
		return "<p><a href=\"dwjapp://" + target + "\">" + esc(text) + "</a></p>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- group chat, invites, sharing ----

	Object chatRecord(long uid, long tag, long last) {
		if (!topics.containsKey(tag))
			return m("status", 1);
		if (users.containsKey(uid)) {
			set(members, tag).add(uid);
			set(online, tag).add(uid);
			inboxOf(uid).stream().filter(r -> ("7:" + tag).equals(r.key)).forEach(r -> r.status = 1);
		}
		pusher.join(tag);
		List<Msg> list = chats.stream().filter(x -> x.to == tag).sorted(Comparator.comparingLong((Msg x) -> x.id).reversed())
				.collect(Collectors.toList());
		return ok("records", page(list, last, x -> x.id, true, PAGE).stream().map(this::chatView).collect(Collectors.toList()));
	}

	Object inviteList(long uid, long last, long tag) {
		List<Long> friends = users.keySet().stream().filter(id -> id != uid && (follows(uid, id) || follows(id, uid)))
				.collect(Collectors.toList());
		return ok("friends", page(friends, last, x -> x, false, PAGE).stream().map(id -> {
			User u = user(id);
			return m("user_id", id, "nick", u.nick, "thumbnail", u.thumb, "sourceId", u.sourceId,
					"isFan", set(followsTopic, id).contains(tag), "joinGroup", set(members, tag).contains(id));
		}).collect(Collectors.toList()));
	}

	Object invite(long uid, long friend, long tag) {
		Topic t = topics.get(tag);
		if (t == null || !users.containsKey(friend))
			return m("status", 1);
		Row r = inbox(friend, 8, null, uid, "邀请你加入" + t.name + "群聊", null);
		r.objId = tag;
		r.tagName = t.name;
		User u = user(uid);
		push(friend, m("user_id", uid, "nick", u.nick, "thumbnail", u.thumb, "gmt_create", fmt(r.time),
				"content", r.message, "type", "INVITE", "object_id", tag, "object_name", t.name));
		return ok();
	}

	/** Shares a feed (feed != 0) or a topic into a room (toRoom) or a private dialog. */
	Object share(Msg msg, long feed, long tag, boolean toRoom) {
		Feed f = feeds.get(feed);
		Topic t = topics.get(tag);
		if (feed != 0 && (f == null || f.deleted) || feed == 0 && t == null)
			return m("status", 1);
		msg.objId = feed != 0 ? feed : tag;
		if (feed != 0)
			msg.mains = tagInfos(f);
		else {
			msg.tags = tagInfos(t);
			msg.objName = t.name;
		}
		return toRoom ? sendChat(msg) : sendDm(msg);
	}
}
