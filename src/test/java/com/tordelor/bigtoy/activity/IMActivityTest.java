/*
 * Each test registers the other user straight through the backend and logs in as me, with a suffix
 * taken from nanoTime so that names differ between runs. The other user acts only by posting to
 * send_dialog.json, and the app receives those messages over XMPP after openChat builds the root
 * screen, or in openChatDirectly with the chat screen alone. The helpers read messages from the
 * adapter of fragments[1], search the view tree for a visible view, and type and send text. The
 * tests cover a text round trip, rejection of taboo text, resending after a network loss, the
 * photo preview, and resending a photo whose upload failed.
 */
package com.tordelor.bigtoy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.MessageStatus;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private chat between the user of the app and another user, who acts through the backend. */
@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {
	UserInfo me, other;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
		// The remainder keeps at most six digits; for example, 123456789012 % 1000000 gives
		// "789012".
		String n = "" + System.nanoTime() % 1000000;
		other = new UserInfo();
		other.mNickName = "im-b" + n;
		// The other user is registered without AppHost.login, and me is logged in last, so the
		// app's user is me.
		other.mUserId = AppHost.post("v1/register_or_login.json", "{\"nick\":\"" + other.mNickName + "\",\"pass\":\"p\"}")
				.get("userId").getAsLong();
		me = AppHost.login("im-a" + n);
	}

	/** The other user writes a private message to me through the backend. */
	void otherSays(String text) throws Exception {
		// The text is pasted into the JSON unescaped, so it must not contain quotes or
		// backslashes.
		AppHost.post("v1/send_dialog.json", "{\"user_id\":" + other.mUserId + ",\"to_user_id\":" + me.mUserId
				+ ",\"content\":\"" + text + "\"}");
	}

	/** From the root screen (which connects to XMPP) to the other user's profile, then its message button. */
	IMActivity_ openChat() throws Exception {
		// The root screen is built first and awaitXmpp waits on it, so later messages reach the
		// chat over XMPP.
		Robolectric.buildActivity(RootActivity_.class).setup();
		AppHost.awaitXmpp(me);
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), FriendActivity_.class);
		profile.putExtra("owner", other);
		FriendActivity_ friend = Robolectric.buildActivity(FriendActivity_.class, profile).setup().get();
		friend.findViewById(R.id.other_msg).performClick();
		Intent chat = shadowOf(friend).getNextStartedActivity();
		assertEquals(IMActivity_.class.getName(), chat.getComponent().getClassName());
		// visible() lays out the views, which gives the getLeft positions compared later.
		return Robolectric.buildActivity(IMActivity_.class, chat).setup().visible().get();
	}

	/** Opens the chat as the other user's profile does, without the root screen. */
	IMActivity_ openChatDirectly() {
		Intent chat = new Intent(RuntimeEnvironment.getApplication(), IMActivity_.class);
		chat.putExtra("targetUserInfo", other);
		chat.putExtra("type", "private");
		return Robolectric.buildActivity(IMActivity_.class, chat).setup().visible().get();
	}

	/**
	 * A depth-first search that returns the first view with the id that is itself VISIBLE. It does
	 * not check the visibility of its parents.
	 */
	static View visibleView(View root, int id) {
		if (root.getId() == id && root.getVisibility() == View.VISIBLE)
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = visibleView(((ViewGroup) root).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	static List<ChatMessage2> rows(IMActivity im) {
		// Gives an empty list until the fragment and its adapter exist, so waits can poll before
		// the chat has loaded.
		return im.fragments[1] == null || im.fragments[1].getAdapter() == null ? new ArrayList<>()
				: im.fragments[1].getAdapter().getItems();
	}

	static String text(IMActivity im) {
		// Joins each message's content followed by '|', so "a" and "b" give "a|b|" and an empty
		// chat gives "".
		StringBuilder out = new StringBuilder();
		for (ChatMessage2 m : rows(im))
			out.append(m.mContent).append('|');
		return out.toString();
	}

	static void send(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.emoji_edit_text)).setText(text);
		screen.findViewById(R.id.send_btn).performClick();
	}

	@Test
	public void sendsTextAndReceivesTheAnswerThroughXmpp() throws Exception {
		otherSays("你好");
		IMActivity_ im = openChat();
		// The greeting is sent before the chat opens and shows as history.
		AppHost.await(() -> text(im).equals("你好|"));
		assertEquals(other.mUserId.longValue(), Backend.lastRequest("v1/dialog.json").getAsJsonObject().get("to_id").getAsLong());

		send(im, "在吗");
		// My message is added at index 1 right away, with status sending, and turns successful
		// once the backend has it.
		ChatMessage2 mine = rows(im).get(1);
		assertEquals("在吗", mine.mContent);
		assertEquals(MessageStatus.IMSending, mine.status);
		AppHost.await(() -> mine.status == MessageStatus.IMSendSuccess);
		JsonObject sent = Backend.lastRequest("v1/send_dialog.json").getAsJsonObject();
		assertEquals(other.mUserId.longValue(), sent.get("to_user_id").getAsLong());
		assertEquals(me.mUserId.longValue(), sent.get("user_id").getAsLong());
		// A successful send clears the input box.
		assertEquals("", ((EditText) im.findViewById(R.id.emoji_edit_text)).getText().toString());

		long third = AppHost.newUser("im-c");
		// A message from a third user must not enter this chat. The exact text check below proves
		// that, and the push log must instead hold a chat push to me that contains it.
		AppHost.post("v1/send_dialog.json", "{\"user_id\":" + third + ",\"to_user_id\":" + me.mUserId + ",\"content\":\"别人\"}");
		otherSays("在的");
		AppHost.await(() -> text(im).equals("你好|在吗|在的|"));
		assertTrue(Backend.pushes().stream().anyMatch(p -> p.startsWith("chat " + me.mUserId + " ") && p.contains("别人")));
		String shown = AppHost.screen(im.getWindow().getDecorView());
		assertTrue(shown, shown.contains("\"在的\""));

		// type 1 marks an image message, whose content is a JSON string with the URL, width and
		// height.
		AppHost.post("v1/send_dialog.json", "{\"user_id\":" + other.mUserId + ",\"to_user_id\":" + me.mUserId
				+ ",\"type\":1,\"content\":\"{\\\"rURL\\\":\\\"http://media.example/b.png\\\",\\\"wd\\\":60,\\\"ht\\\":40}\"}");
		// The wait ends once the image row is visible in the list.
		AppHost.await(() -> visibleView(im.fragments[1].listView, R.id.msg_content_img) != null);
		View photo = visibleView(im.fragments[1].listView, R.id.msg_content_img);
		// His photo has his avatar at its left, as his texts have.
		assertTrue(((View) photo.getParent()).findViewById(R.id.user_icon).getLeft() < photo.getLeft());
	}

	@Test
	public void keepsTabooTextAndResendsAMessageTheNetworkLost() throws Exception {
		otherSays("你好");
		IMActivity_ im = openChat();
		// The wait ends once the taboo list has loaded, so the next send is checked against it.
		AppHost.await(() -> !TabooFilter.validateText("违禁词", im, false));
		AppHost.await(() -> text(im).equals("你好|"));

		send(im, "这是违禁词");
		assertEquals("内容包含敏感词，请修改", ShadowToast.getTextOfLatestToast());
		assertEquals("这是违禁词", ((EditText) im.findViewById(R.id.emoji_edit_text)).getText().toString());
		// The rejected text stays in the box and adds no row.
		assertEquals(1, rows(im).size());

		AppHost.unreachable(true);
		try {
			send(im, "断网了");
			// The message sent while unreachable is row 1 and must end in the failed state.
			ChatMessage2 failed = rows(im).get(1);
			AppHost.await(() -> failed.status == MessageStatus.IMSendFail);
		} finally {
			AppHost.unreachable(false);
		}
		// The backend either received nothing on that path or did not receive the lost text.
		assertTrue(Backend.lastRequest("v1/send_dialog.json") == null
				|| !Backend.lastRequest("v1/send_dialog.json").toString().contains("断网了"));
		View resend = visibleView(im.fragments[1].listView, R.id.msg_send_fail_alert);
		resend.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the failure menu resends the message.
		shadowOf(dialog).clickOnItem(0);
		AppHost.await(() -> rows(im).get(1).status == MessageStatus.IMSendSuccess);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("断网了", Backend.lastRequest("v1/send_dialog.json").getAsJsonObject().get("content").getAsString());
		// The resend updates the same row instead of adding one.
		assertEquals(2, rows(im).size());
	}

	/** A photo I send shows its preview from the picked file in my row. */
	@Test
	public void showsThePreviewOfAPhotoISend() throws Exception {
		IMActivity_ im = chatWithPhotoButtonTapped();
		Intent wall = shadowOf(im).getNextStartedActivityForResult().intent;
		ArrayList<MediaItem> picked = new ArrayList<>(List.of(new MediaItem(MediaItem.TYPE_PHOTO, photo(im).getPath())));
		// The result mimics the photo wall's reply: request code 324, is_feed false, and the
		// picked items under path.
		shadowOf(im).receiveResult(wall, 324, new Intent().putExtra("is_feed", false).putExtra("path", picked));

		long until = System.currentTimeMillis() + 3000;
		// A 3-second deadline ends the wait even without a preview, so the assertion below reports
		// the failure.
		AppHost.await(() -> preview(im) != null || System.currentTimeMillis() > until);
		assertNotNull("no preview shown", preview(im));
		// The preview's width of 60 matches the picked file's width.
		assertEquals(60, preview(im).getWidth());
	}

	/** The chat opened on the other user's greeting, with its photo button tapped. */
	IMActivity_ chatWithPhotoButtonTapped() throws Exception {
		otherSays("你好");
		IMActivity_ im = openChatDirectly();
		AppHost.await(() -> text(im).equals("你好|"));
		// The emoji panel is opened first, which brings up the photo button that is tapped next.
		FeedCommentTest.smileySwitchesToTheEmojiPanel(im);
		im.findViewById(R.id.emoji_keyboard_img).performClick();
		return im;
	}

	/** A 60x40 photo written to the app's cache, as if picked on the photo wall. */
	static File photo(IMActivity im) throws Exception {
		File photo = new File(im.getCacheDir(), "photo.png");
		// A blank 60x40 RGB image is written as PNG, so its width can be checked in the preview
		// and in the sent message.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
		return photo;
	}

	/** The bitmap shown in the chat's image row, or null while it shows none. */
	static Bitmap preview(IMActivity im) {
		// Only a BitmapDrawable counts as a preview, and any other drawable or none gives null.
		Drawable shown = ((ImageView) visibleView(im.fragments[1].listView, R.id.msg_content_img)).getDrawable();
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
	}

	@Test
	public void sendsAPhotoOnceItIsUploadedAgainAfterAFailure() throws Exception {
		IMActivity_ im = chatWithPhotoButtonTapped();
		Intent wall = shadowOf(im).getNextStartedActivityForResult().intent;
		assertEquals(PhotoWallActivity_.class.getName(), wall.getComponent().getClassName());
		File photo = photo(im);
		ArrayList<MediaItem> picked = new ArrayList<>(List.of(new MediaItem(MediaItem.TYPE_PHOTO, photo.getPath())));
		// The upload fails while the backend is unreachable, and the row keeps the local path as
		// sURL.
		AppHost.unreachable(true);
		try {
			shadowOf(im).receiveResult(wall, 324, new Intent().putExtra("is_feed", false).putExtra("path", picked));
			assertEquals(photo.getPath(), rows(im).get(1).mIMImageInfo.sURL);
			long until = System.currentTimeMillis() + 2000;
			// The wait ends when the error icon shows, or after 2 seconds either way.
			AppHost.await(() -> visibleView(im.fragments[1].listView, R.id.msg_error) != null || System.currentTimeMillis() > until);
		} finally {
			AppHost.unreachable(false);
		}

		// The failed row takes its retry action when the list binds it again, here for the next message.
		send(im, "图片呢");
		AppHost.await(() -> rows(im).get(2).status == MessageStatus.IMSendSuccess
				&& AppHost.screen(im.fragments[1].listView).contains("\"图片呢\""));
		// Tapping the error icon uploads the photo again and sends it.
		visibleView(im.fragments[1].listView, R.id.msg_error).performClick();
		// The wait ends when the last send is an image message, type 1.
		AppHost.await(() -> Backend.lastRequest("v1/send_dialog.json").toString().contains("\"type\":1"));
		JsonObject sent = Backend.lastRequest("v1/send_dialog.json").getAsJsonObject();
		assertEquals(other.mUserId.longValue(), sent.get("to_user_id").getAsLong());
		JsonObject image = JsonParser.parseString(sent.get("content").getAsString()).getAsJsonObject();
		assertEquals(60, image.get("wd").getAsInt());
		String url = image.get("rURL").getAsString();
		assertTrue(url, url.startsWith("http://media.example/"));
		HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
		// The uploaded file is fetched back from its URL, and its length must equal the picked
		// file's length.
		assertEquals(photo.length(), served.getInputStream().readAllBytes().length);
	}
}
