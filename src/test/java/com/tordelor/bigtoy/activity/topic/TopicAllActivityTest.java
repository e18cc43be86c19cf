/*
 * Drives the channel directory with Robolectric, reaching it either from the home screen's header
 * button or by building it directly. Each test then taps through a type list, a brand list and a
 * brand's channel list, checking the title, the right icon's visibility and the intents each tap
 * starts. tapMoreChannels builds RootActivity_, clicks its header button and returns the intent
 * that the click queued. topList finds the fragment now on top, waits for its answer and returns
 * its list. Tests call topList again after every tap that pushes or pops a page, because rows are
 * read only from the current top fragment.
 */
package com.tordelor.bigtoy.activity.topic;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.Brand;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicAllActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test: the backend is started before the app is marked online and
		// SmackService is served through AppHost.
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
	}

	/** The home screen's "more channels" header button, as the user taps it. */
	static Intent tapMoreChannels() throws Exception {
		// The button may appear only after the home screen loads, so the test waits for it before
		// clicking.
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		AppHost.await(() -> root.findViewById(R.id.topic_add) != null);
		root.findViewById(R.id.topic_add).performClick();
		// Robolectric records started activities rather than launching them, so this returns the
		// queued intent, or null if the click started nothing.
		return shadowOf(root).getNextStartedActivity();
	}

	/** The list of the fragment on top, once its answer is shown. */
	static ListView topList(TopicAllActivity activity) throws Exception {
		// Idling the main looper runs pending fragment transactions, so getFragments reflects the
		// last tap.
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		Fragment top = null;
		// The last non-null added fragment in the list wins. After a push that is the new page,
		// and after a pop it is the page below. If no fragment is added, top stays null and
		// getView throws.
		for (Fragment f : fragments)
			top = f != null && f.isAdded() ? f : top;
		View view = top.getView();
		// The list is read only after the progress view is gone, because before that the adapter
		// may still be empty.
		AppHost.await(() -> view.findViewById(R.id.progress).getVisibility() == View.GONE);
		View list = view.findViewById(R.id.list_view);
		// Item clicks and getItem must go through the plain ListView that a sticky-header list
		// wraps.
		return list instanceof StickyListHeadersListView ? ((StickyListHeadersListView) list).getWrappedList() : (ListView) list;
	}

	@Test
	public void directoryShowsHintHotAndNewChannelsThenCarTypeBrandAndBrandChannels() throws Exception {
		// With a user logged in, the header button opens the directory; the guest test shows it
		// opens login instead.
		AppHost.login("j13user");
		Intent open = tapMoreChannels();
		assertEquals(TopicAllActivity_.class.getName(), open.getComponent().getClassName());
		TopicAllActivity_ all = Robolectric.buildActivity(TopicAllActivity_.class, open).setup().visible().get();
		AppHost.await(() -> all.adapter != null);
		assertEquals("搜索频道或车型", ((TextView) all.findViewById(R.id.search_hint)).getText().toString());
		ViewGroup hot = (ViewGroup) all.findViewById(R.id.scroll_layout);
		assertTrue(hot.getChildCount() > 0);
		// A hot tile shows its channel's name once its cover has loaded.
		AppHost.await(() -> {
			// The check returns false at the first tile whose title is not visible, so await keeps
			// waiting until every tile shows its title.
			for (int i = 0; i < hot.getChildCount(); i++)
				if (hot.getChildAt(i).findViewById(R.id.feed_main_img_title).getVisibility() != View.VISIBLE)
					return false;
			return true;
		});
		assertTrue(all.adapter.getCount() > 0);
		assertEquals(View.VISIBLE, all.rightIcon.getVisibility());

		// Picking the car type retitles the screen and hides the right icon until a brand's
		// channel list is shown.
		all.findViewById(R.id.topic_type_car).performClick();
		assertEquals("汽车频道", all.titleText.getText().toString());
		assertEquals(View.GONE, all.rightIcon.getVisibility());
		ListView types = topList(all);
		Topic next = (Topic) types.getAdapter().getItem(0);
		// Row 0 has a null id and is the entry that leads to brands; named channels start at index
		// 1.
		assertNull(next.mId);
		assertEquals("丰田", ((Topic) types.getAdapter().getItem(1)).mName);

		// The leading row opens the car brands, a brand its channels.
		types.performItemClick(null, 0, 0);
		ListView brands = topList(all);
		assertEquals("丰田", ((Brand) brands.getAdapter().getItem(0)).mName);
		brands.performItemClick(null, 0, 0);
		ListView channels = topList(all);
		assertEquals(View.VISIBLE, all.rightIcon.getVisibility());
		Topic toyota = (Topic) channels.getAdapter().getItem(0);
		assertEquals("丰田", toyota.mName);
		// The first laid-out child is passed as the clicked view. The feed screen receives the
		// whole Topic under topic_detail, and only its id is compared.
		channels.performItemClick(channels.getChildAt(0), 0, 0);
		Intent feed = shadowOf(all).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), feed.getComponent().getClassName());
		assertEquals(toyota.mId, ((Topic) feed.getSerializableExtra("topic_detail")).mId);

		// Create from a brand's channels carries the brand; back to the top clears it.
		all.rightIcon.performClick();
		Intent create = shadowOf(all).getNextStartedActivity();
		assertEquals(CreateTopicActivity.class.getName(), create.getComponent().getClassName());
		// The brand id travels as a long extra. -1 is only getLongExtra's default when the extra
		// is absent, and the last check of this test relies on that default.
		assertEquals(1L, create.getLongExtra("brand_id", -1));
		// The three taps pushed three pages: types, brands and channels. Three backs therefore
		// return to the top level, each followed by an await.
		for (int i = 0; i < 3; i++) {
			all.onBackPressed();
			AppHost.await(() -> true);
		}
		assertEquals("所有频道", all.titleText.getText().toString());
		all.rightIcon.performClick();
		assertEquals(-1L, shadowOf(all).getNextStartedActivity().getLongExtra("brand_id", -1));
	}

	@Test
	public void guestIsAskedToLogInAndMotoAndActiveTypesListTheirChannels() throws Exception {
		// Both the stored user and the in-memory user are cleared, so every read of the user sees
		// a guest.
		AppPrefs.setUserInfo(null);
		ToysApplication.userInfo = null;
		Intent login = tapMoreChannels();
		assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
		// The login screen must be told it was opened directly.
		assertTrue(login.getBooleanExtra("is_direct", false));

		AppHost.login("j13user");
		// This time the directory is built without an intent, opened straight rather than through
		// the home screen.
		TopicAllActivity_ all = Robolectric.buildActivity(TopicAllActivity_.class).setup().visible().get();
		AppHost.await(() -> all.adapter != null);
		all.findViewById(R.id.topic_type_moto).performClick();
		assertEquals("机车频道", all.titleText.getText().toString());
		ListView types = topList(all);
		types.performItemClick(null, 0, 0);
		assertEquals("雅马哈", ((Brand) topList(all).getAdapter().getItem(0)).mName);
		// Two backs pop the brand list and the type list, returning to the top level before the
		// next type is chosen.
		all.onBackPressed();
		all.onBackPressed();
		AppHost.await(() -> true);

		all.findViewById(R.id.topic_type_active).performClick();
		assertEquals("活动频道", all.titleText.getText().toString());
		ListView active = topList(all);
		assertTrue(((Topic) active.getAdapter().getItem(0)).mId != null);
		// This reads the body of the last request the backend received on this endpoint; the
		// active type must send type_id 3.
		assertEquals(3, Backend.lastRequest("v3/guideByTopic.json").getAsJsonObject().get("type_id").getAsInt());
	}
}
