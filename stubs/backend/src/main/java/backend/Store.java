// Stand-in for the app's backend: the state the endpoints read and change, kept in memory, and its JSON views.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Store {
	static final long GUEST = 1;
	static final int PAGE = 20, SEARCH_PAGE = 15;
	static class User {
		long id;
		String nick = "", pass, mobile, thumb = "", source = "", sourceId = "";
		long brand, series, model;
		boolean task;
	}

	static class Topic {
		long tag_id;
		Long brand_id;
		Integer type_id;
		String name = "", desc = "", depict = "", cover = "", hot_cover = "", logo = "", brand_pic = "", h5_url = "",
				start_time = "", end_time = "";
		int level = 1;
		JsonObject ad;
		transient long creator;
	}

	static class Feed {
		long id, uid, time;
		String gps;
		List<JsonObject> main = new ArrayList<>();
		Set<Long> tags = new LinkedHashSet<>();
		Map<Long, Long> likes = new LinkedHashMap<>();
		boolean deleted;
	}

	static class Comment {
		long id, feed, uid, to, time;
		String content = "";
		JsonElement img;
		Map<Long, Long> likes = new LinkedHashMap<>();
	}

	/** A private message (to = user) or a group chat message (to = tag). */
	static class Msg {
		long id, from, to, time;
		String content = "";
		JsonElement img;
		List<Map<String, Object>> mains, tags;
		Long objId;
		String objName;
	}

	/** An inbox row of owner; key joins rows of one conversation. */
	static class Row {
		long id, owner, time;
		int type, status;
		String message = "", key, tagName;
		Long objId, feed;
		List<Long> users = new ArrayList<>();
	}

	final Pusher pusher;
	final JsonObject seed;
	final Gson gson = new Gson();
	final SecureRandom random = new SecureRandom();
	final Map<String, Long> seq = new HashMap<>(Map.of("user", 10000L));
	final Map<Long, User> users = new TreeMap<>();
	final Map<Long, Topic> topics = new TreeMap<>();
	final Map<Long, Feed> feeds = new TreeMap<>();
	final Map<Long, Comment> comments = new TreeMap<>();
	final List<Msg> dms = new ArrayList<>(), chats = new ArrayList<>();
	final List<Row> rows = new ArrayList<>();
	final Map<Long, Set<Long>> followsUser = new HashMap<>(), followsTopic = new HashMap<>(), shields = new HashMap<>(),
			members = new HashMap<>(), online = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Set<String> tokens = new HashSet<>();
	final List<String> reports = new ArrayList<>(), pushes = new ArrayList<>();
	final List<String[]> requests = new ArrayList<>();
	JsonObject version;

	Store(Pusher pusher, JsonObject seed) {
		this.pusher = pusher;
		this.seed = seed;
		for (JsonElement e : seed.getAsJsonArray("topics")) {
			Topic t = gson.fromJson(e, Topic.class);
			topics.put(t.tag_id, t);
			seq.merge("topic", t.tag_id, Math::max);
		}
		if (seed.get("version").isJsonObject())
			version = seed.getAsJsonObject("version");
	}

	long next(String kind) {
		return seq.merge(kind, 1L, Long::sum);
	}

	static String fmt(long time) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time));
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> map = m(kv);
		map.put("status", 0);
		return map;
	}

	static Map<String, Object> fail(String message) {
		return m("status", 1, "message", message);
	}

	static long l(JsonObject d, String k) {
		try {
			return d.get(k).getAsLong();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String s(JsonObject d, String k) {
		JsonElement e = d.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static boolean b(JsonObject d, String k) {
		String v = s(d, k);
		return "true".equals(v) || "1".equals(v);
	}

	static <T> List<T> page(List<T> list, long cursor, ToLongFunction<T> id, boolean desc, int n) {
		return list.stream().filter(t -> cursor == 0 || (desc ? id.applyAsLong(t) < cursor : id.applyAsLong(t) > cursor))
				.limit(n).collect(Collectors.toList());
	}

	static <T> List<T> sub(List<T> list, long from, int n) {
		return list.subList((int) Math.min(Math.max(from, 0), list.size()), (int) Math.min(Math.max(from, 0) + n, list.size()));
	}

	static Set<Long> set(Map<Long, Set<Long>> map, long key) {
		return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
	}

	static boolean toggle(Set<Long> set, long id, boolean on) {
		return on ? set.add(id) : set.remove(id);
	}

	// ---- users and views ----

	User newUser(String nick) {
		User u = new User();
		u.id = next("user");
		u.nick = nick == null ? "" : nick;
		users.put(u.id, u);
		try {
			pusher.register(u.id);
		} catch (Exception e) {
			System.out.println("xmpp account " + u.id + " not created: " + e);
		}
		return u;
	}

	Map<String, Object> login(User u) {
		return ok("userId", u.id, "nick", u.nick, "thumbnail", u.thumb, "source", u.source, "sourceId", u.sourceId,
				"valid", 1, "mobile", u.mobile == null ? 0 : 1);
	}

	User user(long id) {
		User u = users.get(id);
		if (u == null) {
			u = new User();
			u.id = id;
		}
		return u;
	}

	Map<String, Object> userInfo(long id) {
		User u = user(id);
		return m("user_id", u.id, "nick", u.nick, "thumbnail", u.thumb, "source", u.source, "sourceId", u.sourceId);
	}

	boolean follows(long a, long b) {
		return set(followsUser, a).contains(b);
	}

	boolean shielded(long viewer, long uid) {
		return set(shields, viewer).contains(uid);
	}

	Topic topic(String name, long creator) {
		for (Topic t : topics.values())
			if (t.name.equals(name))
				return t;
		Topic t = new Topic();
		t.tag_id = next("topic");
		t.name = name;
		t.creator = creator;
		topics.put(t.tag_id, t);
		return t;
	}

	JsonObject topicView(Topic t, long viewer) {
		JsonObject o = gson.toJsonTree(t).getAsJsonObject();
		o.addProperty("isFan", set(followsTopic, viewer).contains(t.tag_id));
		o.addProperty("is_master", t.creator == viewer && viewer != 0);
		o.addProperty("is_join", set(members, t.tag_id).contains(viewer));
		if (t.start_time.isEmpty())
			o.remove("start_time"); // the app marks a topic with any start_time as an activity
		return o;
	}

	List<JsonObject> topicViews(List<Topic> list, long viewer) {
		return list.stream().map(t -> topicView(t, viewer)).collect(Collectors.toList());
	}

	List<Topic> topicsWhere(Predicate<Topic> p) {
		return topics.values().stream().filter(p).collect(Collectors.toList());
	}

	List<Feed> visibleFeeds(long viewer, Predicate<Feed> p) {
		List<Feed> list = feeds.values().stream().filter(f -> !f.deleted && !shielded(viewer, f.uid)).filter(p)
				.collect(Collectors.toList());
		list.sort(Comparator.comparingLong((Feed f) -> f.id).reversed());
		return list;
	}

	List<Comment> commentsOf(long feed) {
		return comments.values().stream().filter(c -> c.feed == feed).collect(Collectors.toList());
	}

	/** The user a comment answers: to_user_id, else the feed's owner. */
	long target(Comment c) {
		return c.to != 0 ? c.to : feeds.get(c.feed).uid;
	}

	boolean between(Comment c, long a, long b) {
		long t = target(c);
		return c.uid == a && t == b || c.uid == b && t == a;
	}

	JsonObject item(JsonObject stored, long viewer) {
		JsonObject o = stored.deepCopy();
		JsonArray tags = new JsonArray();
		if (stored.get("tag") != null && stored.get("tag").isJsonArray())
			for (JsonElement name : stored.getAsJsonArray("tag"))
				tags.add(topicView(topic(name.getAsString(), 0), viewer));
		o.add("tag", tags);
		return o;
	}

	/** The blocks the detail screen shows for f (consecutive texts make one): the number a list row shows on its picture. */
	static int blocks(Feed f) {
		int n = 0;
		for (int i = 0; i < f.main.size(); i++)
			if (i == 0 || !"content".equals(s(f.main.get(i), "type")) || !"content".equals(s(f.main.get(i - 1), "type")))
				n++;
		return n;
	}

	/** The body as a list row reads it (is_stack): its first picture or video, then its first text. */
	static List<JsonObject> stacked(Feed f) {
		List<JsonObject> list = new ArrayList<>();
		f.main.stream().filter(i -> !"content".equals(s(i, "type"))).findFirst().ifPresent(list::add);
		f.main.stream().filter(i -> "content".equals(s(i, "type"))).findFirst().ifPresent(list::add);
		return list;
	}

	/** The feed's first text, or "". */
	static String text(Feed f) {
		return f.main.stream().filter(i -> "content".equals(s(i, "type"))).map(i -> s(i, "value")).findFirst().orElse("");
	}

	Map<String, Object> feedView(Feed f, long viewer) {
		List<Map<String, Object>> likeList = new ArrayList<>(), likes = new ArrayList<>();
		List<Long> likers = new ArrayList<>(f.likes.keySet());
		for (int i = likers.size() - 1; i >= 0 && likeList.size() < 8; i--)
			likeList.add(userInfo(likers.get(i)));
		f.likes.forEach((u, t) -> likes.add(m("user_id", u, "time", fmt(t), "msg", "赞了这条动态", "type", "f")));
		List<Comment> cs = commentsOf(f.id);
		for (Comment c : cs)
			c.likes.forEach((u, t) -> likes.add(m("user_id", u, "time", fmt(t), "msg", "赞了评论：" + c.content, "type", "c")));
		List<Map<String, Object>> latest = cs.stream().filter(c -> !shielded(viewer, c.uid))
				.skip(Math.max(0, cs.size() - 3)).map(c -> commentView(c, viewer)).collect(Collectors.toList());
		User u = user(f.uid);
		return m("feed_id", f.id, "user_id", f.uid, "nick", u.nick, "thumbnail", u.thumb, "source_id", u.sourceId,
				"gmt_create", fmt(f.time), "like", f.likes.containsKey(viewer) ? 1 : 0, "like_cnt", f.likes.size(),
				"comment_cnt", cs.size(), "gps", f.gps,
				"main", items(f.main, viewer),
				"feed_tag", topicViews(f.tags.stream().map(topics::get).collect(Collectors.toList()), viewer),
				"comment_list", latest, "like_list", likeList, "likes", likes, "feeds_cut_num", blocks(f), "pi", 0,
				"is_fans", viewer == f.uid || !users.containsKey(viewer) ? null : follows(viewer, f.uid));
	}

	List<JsonObject> items(List<JsonObject> main, long viewer) {
		return main.stream().map(i -> item(i, viewer)).collect(Collectors.toList());
	}

	Map<String, Object> commentView(Comment c, long viewer) {
		User u = user(c.uid), to = user(c.to);
		return m("comment_id", c.id, "feed_id", c.feed, "user_id", c.uid, "nick", u.nick, "thumbnail", u.thumb,
				"to_user_id", c.to == 0 ? null : c.to, "to_user_nick", c.to == 0 ? null : to.nick,
				"to_thumb", c.to == 0 ? null : to.thumb, "owner_id", feeds.get(c.feed).uid, "content", c.content,
				"gmt_create", fmt(c.time), "like", c.likes.containsKey(viewer) ? 1 : 0, "like_cnt", c.likes.size());
	}

	/** A ChatMessage (group chat) view of msg. */
	Map<String, Object> chatView(Msg msg) {
		User u = user(msg.from);
		return m("chat_id", msg.id, "user_id", msg.from, "nick", u.nick, "thumbnail", u.thumb, "sourceId", u.sourceId,
				"gmt_create", fmt(msg.time), "content", msg.content, "img_content", msg.img, "feed_content", msg.mains,
				"tag_content", msg.tags, "object_id", msg.objId, "object_name", msg.objName);
	}

	/** A ChatMessage2 view: the sender's message of type to toUser (feed 0 for private messages). */
	Map<String, Object> chat2(Map<String, Object> base, String type, long id, long from, long toUser, long feed) {
		base.putAll(m("feedId", feed == 0 ? null : feed, "type", type, "fromUserId", from, "messageId", id,
				"toUserId", toUser, "toThumbnail", user(toUser).thumb, "comment_id", id, "to_user_id", toUser, "to_id", toUser));
		return base;
	}

	Map<String, Object> dmView(Msg msg) {
		return chat2(chatView(msg), "PRIVATE_MSG", msg.id, msg.from, msg.to, 0);
	}

	Map<String, Object> commentMsg(Comment c) {
		User u = user(c.uid);
		return chat2(m("user_id", c.uid, "nick", u.nick, "thumbnail", u.thumb, "sourceId", u.sourceId, "gmt_create",
				fmt(c.time), "content", c.content, "img_content", c.img), "COMMENT", c.id, c.uid, target(c), c.feed);
	}

	Map<String, Object> block(long feedId) {
		Feed f = feeds.get(feedId);
		if (f == null)
			return null;
		JsonObject first = f.main.isEmpty() ? new JsonObject() : item(f.main.get(0), f.uid);
		return m("feed_id", f.id, "owner_id", f.uid, "type", s(first, "type"), "value", s(first, "value"),
				"img", s(first, "img"), "width", first.get("width"), "height", first.get("height"),
				"tag", first.get("tag"), "value_id", 0);
	}

	Map<String, Object> rowView(Row r) {
		return m("id", r.id, "type", r.type, "status", r.status, "time", fmt(r.time), "message", r.message,
				"obj_id", r.objId, "tag_name", r.tagName,
				"users", r.users.stream().map(this::userInfo).collect(Collectors.toList()),
				"feed", r.feed == null ? null : block(r.feed));
	}

	/** Adds an unread inbox row, or refreshes the row with the same key. */
	Row inbox(long owner, int type, String key, long from, String message, Long feed) {
		Row r = key == null ? null : rows.stream().filter(x -> x.owner == owner && key.equals(x.key)).findFirst().orElse(null);
		if (r == null) {
			r = new Row();
			r.id = next("row");
			r.owner = owner;
			r.type = type;
			r.key = key;
			rows.add(r);
		}
		r.time = System.currentTimeMillis();
		r.status = 0;
		r.message = message;
		r.feed = feed;
		if (from != 0) {
			r.users.remove(from);
			r.users.add(0, from);
		}
		return r;
	}

	void push(long to, Map<String, Object> body) {
		String json = gson.toJson(body);
		pushes.add("chat " + to + " " + json);
		pusher.chat(to, json);
	}

	void pushRoom(Msg msg) {
		String json = gson.toJson(chatView(msg));
		pushes.add("groupchat " + msg.to + " " + json);
		pusher.groupchat(msg.to, json);
	}

	Msg message(long from, long to, int type, String content) {
		Msg msg = new Msg();
		msg.id = next("msg");
		msg.from = from;
		msg.to = to;
		msg.time = System.currentTimeMillis();
		if (type == 1 && content != null)
			msg.img = JsonParser.parseString(content);
		else
			msg.content = content == null ? "" : content;
		return msg;
	}

	static String preview(Msg msg) {
		return msg.img != null ? "[图片]" : msg.mains != null ? "[分享动态]" : msg.tags != null ? "[分享频道]" : msg.content;
	}

	/** Stores and delivers a private message: inbox rows for both sides, a PRIVATE_MSG push. */
	Map<String, Object> sendDm(Msg msg) {
		if (!users.containsKey(msg.to) || msg.to == msg.from)
			return m("status", 1);
		dms.add(msg);
		inbox(msg.to, 6, "6:" + msg.from, msg.from, preview(msg), null);
		inbox(msg.from, 6, "6:" + msg.to, msg.to, preview(msg), null).status = 1;
		push(msg.to, dmView(msg));
		return ok();
	}

	/** Stores a room message, pushes it, and notes it in the inbox of members not in the room. */
	Map<String, Object> sendChat(Msg msg) {
		Topic t = topics.get(msg.to);
		if (t == null)
			return m("status", 1);
		chats.add(msg);
		set(members, t.tag_id).add(msg.from);
		for (long member : set(members, t.tag_id))
			if (member != msg.from && !set(online, t.tag_id).contains(member)) {
				Row r = inbox(member, 7, "7:" + t.tag_id, msg.from, preview(msg), null);
				r.objId = t.tag_id;
				r.tagName = t.name;
			}
		pushRoom(msg);
		return ok();
	}

	List<Map<String, Object>> tagInfos(Feed f) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (JsonObject i : f.main) {
			String type = s(i, "type");
			list.add("content".equals(type) ? m("type", "txt", "value", s(i, "value"))
					: "video".equals(type) ? m("type", "video", "value", s(i, "img")) : m("type", "img", "value", s(i, "value")));
		}
		return list;
	}

	List<Map<String, Object>> tagInfos(Topic t) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Feed f : visibleFeeds(0, f -> f.tags.contains(t.tag_id)))
			if (list.size() < 3 && !f.main.isEmpty())
				list.add(tagInfos(f).get(0));
		if (list.isEmpty())
			list.add(m("type", "txt", "value", t.desc.isEmpty() ? t.name : t.desc));
		return list;
	}

	Map<String, Object> version(String ttid) {
		System.out.println("GET v1/version.json ttid=" + ttid);
		synchronized (this) {
			boolean newer = version != null && compareVersions(version.get("version").getAsString(),
					ttid == null ? "" : ttid.replaceFirst("^.*?@android_", "")) > 0;
			JsonObject v = version == null ? new JsonObject() : version.deepCopy();
			v.addProperty("need_update", newer ? 1 : 0);
			v.addProperty("force_update", 0);
			return m("version", v);
		}
	}

	/** Compares the numbers in two version names one by one, numerically ("1.10" after "1.9"; "1" equals "1.0"). */
	static int compareVersions(String a, String b) {
		long[] x = numbers(a), y = numbers(b);
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Long.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
			if (c != 0)
				return c;
		}
		return 0;
	}

	static long[] numbers(String s) {
		return Pattern.compile("\\d+").matcher(s).results().mapToLong(r -> Long.parseLong(r.group())).toArray();
	}

	synchronized boolean hasToken(String token) {
		return tokens.contains(token);
	}
}
