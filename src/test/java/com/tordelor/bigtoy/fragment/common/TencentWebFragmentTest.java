package com.tordelor.bigtoy.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.base.WebActivity;
import com.tordelor.bigtoy.activity.topic.TopicWebActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The site's pages in WebActivity, TopicWebActivity_ and the root's welfare tab, and their dwjapp:// links. */
@RunWith(RobolectricTestRunner.class)
public class TencentWebFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.forgetDialogs();
		AppHost.online();
		AppHost.login("me" + System.nanoTime());
	}

	/** The platform web view under the X5 one that the fragment in activity drives. */
	static android.webkit.WebView page(Activity activity) {
		// The view id R.id.webview holds the X5 view, and getView returns the platform view inside
		// it.
		return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
	}

	/** The page navigates to url, as a tapped link does. */
	static void follow(Activity activity, String url) {
		shadowOf(page(activity)).getWebViewClient().shouldOverrideUrlLoading(page(activity), url);
	}

	@Test
	public void aRelativeUrlLoadsFromTheSiteAndAppLinksOpenTheScreens() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "web/InviteFriend.htm"))
				.setup().visible().get();
		// A relative url is resolved against the site's base address.
		assertEquals("http://staging.example/web/InviteFriend.htm", shadowOf(page(web)).getLastLoadedUrl());
		// The shadow web view loads nothing, so the page-finished callback is called by hand to
		// trigger the activity's post-load handling.
		shadowOf(page(web)).getWebViewClient().onPageFinished(page(web), "http://staging.example/web/InviteFriend.htm");
		ViewGroup frame = (ViewGroup) web.findViewById(R.id.webview).getParent();
		// Each sibling after the web view in its parent must be hidden or zero height, so nothing
		// covers the page.
		for (int i = frame.indexOfChild(web.findViewById(R.id.webview)) + 1; i < frame.getChildCount(); i++)
			assertTrue(!frame.getChildAt(i).isShown() || frame.getChildAt(i).getHeight() == 0); // nothing drawn over the page

		follow(web, "dwjapp://tag=5");
		Intent tag = shadowOf(web).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), tag.getComponent().getClassName());
		assertEquals(Long.valueOf(5), ((Topic) tag.getSerializableExtra("topic_detail")).mId);
		follow(web, "dwjapp://feedDetail=7");
		Intent feed = shadowOf(web).getNextStartedActivity();
		assertEquals(FeedDetailActivity_.class.getName(), feed.getComponent().getClassName());
		assertEquals(7L, feed.getLongExtra("feed_id", 0));
		follow(web, "dwjapp://user=10001");
		Intent user = shadowOf(web).getNextStartedActivity();
		assertEquals(FriendActivity_.class.getName(), user.getComponent().getClassName());
		assertEquals(Long.valueOf(10001), ((UserInfo) user.getSerializableExtra("owner")).mUserId);
		// An empty id starts no screen.
		follow(web, "dwjapp://tag=");
		assertNull(shadowOf(web).getNextStartedActivity());
		// Ordinary http links load in the same page.
		follow(web, "http://staging.example/wap/topic.htm");
		assertEquals("http://staging.example/wap/topic.htm", shadowOf(page(web)).getLastLoadedUrl());
		follow(web, "dwjapp://back");
		assertTrue(web.isFinishing());
	}

	@Test
	public void withoutUrlWebActivityCloses() {
		assertTrue(Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void offlineThePageWaitsForATapToRetry() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network, then the broadcast and the idle looper, make the app see itself
		// offline before the activity starts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://staging.example/web/feeds.htm"))
				.setup().visible().get();
		TextView retry = (TextView) web.findViewById(R.id.result_text);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals("网络连接失败，点击重试", retry.getText().toString());
		// Offline, nothing is loaded, and the retry text waits for a tap.
		assertNull(shadowOf(page(web)).getLastLoadedUrl());

		AppHost.online();
		retry.performClick();
		// Once online, the tap loads the same url.
		assertEquals("http://staging.example/web/feeds.htm", shadowOf(page(web)).getLastLoadedUrl());
	}

	@Test
	public void aBannerPageShowsItsTitleAndOffersTheMoreMenu() {
		TopicWebActivity_ topic = Robolectric.buildActivity(TopicWebActivity_.class, new Intent()
				.putExtra("url", "http://staging.example/web/feeds.htm").putExtra("topic_detail", new Topic(7L, "周末晒车")))
				.setup().visible().get();
		assertEquals("http://staging.example/web/feeds.htm", shadowOf(page(topic)).getLastLoadedUrl());
		// The page title from the chrome client replaces the title text, even though the topic
		// extra carries its own name.
		shadowOf(page(topic)).getWebChromeClient().onReceivedTitle(page(topic), "本周晒车");
		assertEquals("本周晒车", ((TextView) topic.findViewById(R.id.title_text)).getText().toString());

		// The right title icon opens a dialog with the report entry visible.
		topic.findViewById(R.id.title_icon_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.report).getVisibility());
	}

	@Test
	public void theWelfareTabShowsTheWelfarePage() throws Exception {
		AppHost.serve(SmackService.class);
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		TextView tab = (TextView) root.findViewById(R.id.toolbar_welfare_tv);
		// The welfare tab becomes visible asynchronously after the root starts.
		AppHost.await(() -> tab.getVisibility() == View.VISIBLE);
		assertEquals("福利", tab.getText().toString());
		tab.performClick();
		AppHost.await(() -> root.findViewById(R.id.webview) != null);
		assertEquals("http://staging.example/web/feeds.htm", shadowOf(page(root)).getLastLoadedUrl());
		// The tab's title is read under R.id.content.
		assertEquals("福利", ((TextView) ((ViewGroup) root.findViewById(R.id.content)).findViewById(R.id.title_text)).getText().toString());
	}

	/** The dwjapp:// links of the page the web view in activity loaded, fetched as a browser asks for it (query percent-encoded). */
	static List<String> appLinks(Activity activity) throws Exception {
		URL url = new URL(shadowOf(page(activity)).getLastLoadedUrl());
		// The multi-argument URI constructor percent-encodes characters a URL may not hold, such
		// as the braces and quotes of the admin page's JSON query, so openStream can fetch the
		// page.
		String html = new String(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null).toURL()
				.openStream().readAllBytes(), StandardCharsets.UTF_8);
		return Pattern.compile("href=\"(dwjapp://[^\"]+)\"").matcher(html).results().map(m -> m.group(1)).collect(Collectors.toList());
	}

	@Test
	public void theWelfareBannerAndAdminPagesLinkToChannelsPostsAndUsers() throws Exception {
		UserInfo me = ToysApplication.getCurrentUser();
		// A new channel name per run gives the pages a post of this user to link to.
		long feed = AppHost.publish(me.mUserId, "j44频道" + System.nanoTime(), "[{\"type\":\"content\",\"value\":\"j44\"}]");
		// The third page carries the user id in a JSON query.
		for (String url : new String[] {"web/feeds.htm", "web/InviteFriend.htm", "web/master/index.htm?data={\"h5_uid\":\"" + me.mUserId + "\"}"}) {
			WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().visible().get();
			List<String> links = appLinks(web);
			// The message lists the url and its links if the check fails.
			assertTrue(url + " " + links, links.contains("dwjapp://feedDetail=" + feed) && links.contains("dwjapp://user=" + me.mUserId));
			Set<String> opened = new HashSet<>();
			for (String link : links)
				if (!link.equals("dwjapp://back")) {
					follow(web, link);
					opened.add(shadowOf(web).getNextStartedActivity().getComponent().getClassName());
				}
			// Over all its links, each page must open exactly these three screens.
			assertEquals(Set.of(FeedTagActivity_.class.getName(), FeedDetailActivity_.class.getName(), FriendActivity_.class.getName()), opened);
		}
	}
}
