/*
 * Exercises the screens that edit a photo while a post is written: caption and crop, mosaic
 * strokes with undo, and naming and placing a part label. setUp logs in a fresh user and writes a
 * 200 by 160 gradient JPEG into the app's external pictures folder, and every test opens that file
 * by its path. The screens are chained by hand. A test reads the intent one screen started and
 * builds the next screen from it, then feeds that screen's result code and intent back with
 * receiveResult. Each step therefore depends on the exact result code the previous screen set.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.view.eview.PartViewLeft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo of the post edited before publishing: caption, crop, mosaic with undo, labelled parts. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

	/**
	 * Path of the JPEG written in setUp; each test reads it and no test writes it.
	 */
	String photo;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.login("edit" + System.nanoTime() % 100000);
		// The nanoTime in the file name keeps each test's photo apart from the others.
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "e" + System.nanoTime() + ".jpg");
		BufferedImage image = new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 160; y++) {
				// Red comes from x, green from y and blue from x*y, each taken modulo 256, so
				// neighbouring pixels differ. At x=10, y=20 this gives red 70, green 4 (260 mod
				// 256) and blue 200.
				image.setRGB(x, y, (x * 7 % 256) << 16 | (y * 13 % 256) << 8 | (x * y) % 256);
			}
		}
		ImageIO.write(image, "jpg", f);
		photo = f.getPath();
	}

	@Test
	public void captionAndCropReachThePost() throws Exception {
		ArrayList<MediaItem> items = new ArrayList<>();
		items.add(new MediaItem("image", photo));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("topic_detail", new Topic(5L, "模型收藏"));
		ActivityController<PublishActivity> editor = Robolectric.buildActivity(PublishActivity.class, open).setup();
		// The chosen media reach the already running editor as a new intent under data_list.
		editor.newIntent(new Intent().putExtra("data_list", items));
		GridView media = (GridView) editor.get().findViewById(R.id.publish_pre_drag_gv);
		// populateItems makes the grid create its child views, so getChildAt(0) is not null.
		shadowOf(media).populateItems();
		media.performItemClick(media.getChildAt(0), 0, 0);
		// The editor started the screen for a result; the same intent is passed back to
		// receiveResult later so the result is matched to it.
		Intent edit = shadowOf(editor.get()).getNextStartedActivityForResult().intent;
		assertEquals(PhotoEditActivity_.class.getName(), edit.getComponent().getClassName());

		PhotoEditActivity_ photoEdit = Robolectric.buildActivity(PhotoEditActivity_.class, edit).setup().visible().get();
		// The picture loads asynchronously; the test waits until a bitmap is actually set.
		AppHost.await(() -> photoEdit.pictureView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		assertTrue(photoEdit.pictureView.isShown());
		((EditText) photoEdit.findViewById(R.id.photo_edit_title_et)).setText("前脸");
		((EditText) photoEdit.findViewById(R.id.photo_edit_des_et)).setText("新换的格栅");
		photoEdit.findViewById(R.id.photo_edit_crop_tv).performClick();
		Intent crop = shadowOf(photoEdit).getNextStartedActivityForResult().intent;
		// The crop screen gets the same file path as the photo being edited.
		assertEquals(photo, crop.getStringExtra("path"));

		FeedEditCropActivity_ cropper = Robolectric.buildActivity(FeedEditCropActivity_.class, crop).setup().visible().get();
		AppHost.await(() -> cropper.cropView.getCroppedImage() != null);
		cropper.findViewById(R.id.title_icon_right).performClick();
		// The crop screen's success result code; the same value is passed on to the photo screen
		// below.
		assertEquals(343564645, shadowOf(cropper).getResultCode());
		String cropped = shadowOf(cropper).getResultIntent().getStringExtra("path");
		// The cropped file must be a readable image with a non-zero width.
		assertTrue(ImageIO.read(new File(cropped)).getWidth() > 0);

		// The crop result goes back to the photo screen against the intent it started.
		shadowOf(photoEdit).receiveResult(crop, 343564645, shadowOf(cropper).getResultIntent());
		photoEdit.findViewById(R.id.title_icon_right).performClick();
		// The photo screen's result code, which the editor receives next.
		assertEquals(1307, shadowOf(photoEdit).getResultCode());
		shadowOf(editor.get()).receiveResult(edit, 1307, shadowOf(photoEdit).getResultIntent());
		MediaItem edited = (MediaItem) media.getAdapter().getItem(0);
		// After both results the grid's first item points at the cropped file and carries the
		// typed title.
		assertEquals(cropped, edited.mValue);
		assertEquals("前脸", edited.mTitle);

		editor.get().findViewById(R.id.publish_pre_preivew_btn).performClick();
		// The description typed on the photo screen shows up in the preview.
		AppHost.await(() -> AppHost.find(editor.get().getWindow().getDecorView(), "新换的格栅") != null);
	}

	/**
	 * Sends a touch down at x1, then moves every 10 px up to and including x2, then an up at x2,
	 * all on one line y and at one time. For x1=50, x2=70 the moves are at 50, 60 and 70.
	 */
	static void stroke(ImageView view, float x1, float x2, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
		for (float x = x1; x <= x2; x += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y, 0));
	}

	@Test
	public void mosaicStrokesAreUndoneOneByOneAndSaved() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedEditMosaicActivity_.class).putExtra("path", photo);
		FeedEditMosaicActivity_ mosaic = Robolectric.buildActivity(FeedEditMosaicActivity_.class, intent).setup().visible().get();
		// backupBitmap being set marks the end of loading, after which originalBitmap and
		// mosaicBitmap are read.
		AppHost.await(() -> mosaic.backupBitmap != null);
		ImageView image = (ImageView) mosaic.findViewById(R.id.mosaic_pic);
		Bitmap original = mosaic.originalBitmap;
		// The first stroke starts a quarter of the way across and halfway down the view.
		int x = image.getWidth() / 4, y = image.getHeight() / 2;
		// The touched point on the photo itself.
		int bx = x * original.getWidth() / image.getWidth();
		// Scales by integer division and assumes the bitmap spans the whole view: a 400 px wide
		// view over a 200 px bitmap maps x=100 to bx=50.
		int by = y * original.getHeight() / image.getHeight();

		stroke(image, x, x + 20, y);
		// One stroke adds exactly one rectangle.
		assertEquals(1, mosaic.mosaicRects.size());
		// A pixel three pixels into the stroke differs from the original.
		assertNotEquals(original.getPixel(bx + 3, by + 3), mosaic.mosaicBitmap.getPixel(bx + 3, by + 3));
		// A second stroke at three quarters across adds a second rectangle without touching the
		// first.
		stroke(image, image.getWidth() * 3 / 4, image.getWidth() * 3 / 4 + 20, y);
		assertEquals(2, mosaic.mosaicRects.size());

		// Each click on bottom_redo removes the most recent stroke.
		mosaic.findViewById(R.id.bottom_redo).performClick();
		assertEquals(1, mosaic.mosaicRects.size());
		mosaic.findViewById(R.id.bottom_redo).performClick();
		assertEquals(0, mosaic.mosaicRects.size());
		// With every stroke undone, the sampled pixel is the original again.
		assertEquals(original.getPixel(bx + 3, by + 3), mosaic.mosaicBitmap.getPixel(bx + 3, by + 3));

		// Nothing left to save: done only closes.
		mosaic.findViewById(R.id.title_icon_right).performClick();
		assertTrue(mosaic.isFinishing());
		// Closing with no strokes sets no result intent.
		assertEquals(null, shadowOf(mosaic).getResultIntent());

		// A fresh screen on the same intent starts without strokes; one stroke and done must save
		// a file.
		FeedEditMosaicActivity_ again = Robolectric.buildActivity(FeedEditMosaicActivity_.class, intent).setup().visible().get();
		AppHost.await(() -> again.backupBitmap != null);
		stroke((ImageView) again.findViewById(R.id.mosaic_pic), x, x + 20, y);
		again.findViewById(R.id.title_icon_right).performClick();
		// Result code the mosaic screen sets when it saves.
		assertEquals(12335438, shadowOf(again).getResultCode());
		BufferedImage saved = ImageIO.read(new File(shadowOf(again).getResultIntent().getStringExtra("path")));
		// The saved file keeps the original's full width.
		assertEquals(original.getWidth(), saved.getWidth());
	}

	@Test
	public void partNamesAreSuggestedAndTheLabelIsPlaced() throws Exception {
		// Another user's post with a part named 轮毂 gives the suggestion search something to find.
		AppHost.publish(AppHost.newUser("parts"), "改装",
				"[{\"type\":\"image\",\"value\":\"http://media.example/x.jpg\",\"part\":[{\"name\":\"轮毂\",\"position\":\"0.5,0.5\",\"direction\":\"1\"}]}]");
		MediaItem item = new MediaItem("image", photo);
		PhotoEditActivity_ photoEdit = Robolectric.buildActivity(PhotoEditActivity_.class, new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity_.class).putExtra("info", item)).setup().visible().get();
		AppHost.await(() -> photoEdit.pictureView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		photoEdit.findViewById(R.id.photo_edit_tag_tv).performClick();
		Intent intent = shadowOf(photoEdit).getNextStartedActivity();
		FeedEditPartActivity_ parts = Robolectric.buildActivity(FeedEditPartActivity_.class, intent).setup().visible().get();
		AutoCompleteTextView search = (AutoCompleteTextView) parts.findViewById(R.id.part_search);

		// Nothing typed and no parts yet: next does nothing.
		parts.findViewById(R.id.title_icon_right).performClick();
		assertEquals(null, shadowOf(parts).getNextStartedActivity());

		search.setText("轮");
		AppHost.await(() -> search.getAdapter().getCount() == 2);
		assertEquals("轮", Backend.lastRequest("v1/suggest.json").getAsJsonObject().get("name").getAsString());
		// The suggest request carries what was typed and tag_type 2.
		assertEquals(2, Backend.lastRequest("v1/suggest.json").getAsJsonObject().get("tag_type").getAsInt());
		assertEquals("轮毂", search.getAdapter().getItem(1));
		search.setText("轮毂");
		parts.findViewById(R.id.title_icon_right).performClick();
		Intent place = shadowOf(parts).getNextStartedActivityForResult().intent;
		// The chosen name goes to the placing screen as its text extra.
		assertEquals("轮毂", place.getStringExtra("text"));

		PartEditActivity_ placer = Robolectric.buildActivity(PartEditActivity_.class, place).setup().visible().get();
		android.view.ViewGroup labels = (android.view.ViewGroup) placer.findViewById(R.id.move_layout);
		// The new label is added last to move_layout, after what is already there.
		AppHost.await(() -> labels.getChildCount() > 1);
		assertTrue(labels.getChildAt(labels.getChildCount() - 1) instanceof PartViewLeft);
		placer.findViewById(R.id.title_icon_right).performClick();
		// The placer's result code, which the part screen receives and answers with its own code.
		assertEquals(34284723, shadowOf(placer).getResultCode());
		shadowOf(parts).receiveResult(place, 34284723, shadowOf(placer).getResultIntent());
		assertEquals(756624, shadowOf(parts).getResultCode());
		PartItem part = ((MediaItem) shadowOf(parts).getResultIntent().getSerializableExtra("info")).mPartList.get(0);
		assertEquals("轮毂", part.mName);
		// Without any drag the label is kept at 0.3,0.3.
		assertEquals("0.3,0.3", part.mPosition);

		// Back on the photo, which is not the frame's shape, the label is dragged onto the spot a
		// quarter across and three quarters down the picture as shown, and is saved at that spot.
		shadowOf(photoEdit).receiveResult(intent, 756624, shadowOf(parts).getResultIntent());
		AppHost.await(() -> photoEdit.contentLayout.getChildCount() == 1 && photoEdit.contentLayout.getChildAt(0).getHeight() > 0);
		PartViewLeft label = (PartViewLeft) photoEdit.contentLayout.getChildAt(0);
		// The spot is taken in drawable coordinates and then mapped through the image matrix into
		// view coordinates. For a 200 by 160 drawable it starts as (50, 120).
		float[] spot = {photoEdit.pictureView.getDrawable().getIntrinsicWidth() / 4f, photoEdit.pictureView.getDrawable().getIntrinsicHeight() * 3 / 4f};
		photoEdit.pictureView.getImageMatrix().mapPoints(spot);
		long t = SystemClock.uptimeMillis();
		// The drag starts at the label's left edge, halfway down, and ends on the mapped spot.
		label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, label.getLeft(), label.getTop() + label.getHeight() / 2, 0));
		label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, spot[0], spot[1], 0));
		label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, spot[0], spot[1], 0));
		photoEdit.findViewById(R.id.title_icon_right).performClick();
		String[] saved = ((MediaItem) shadowOf(photoEdit).getResultIntent().getSerializableExtra("info")).mPartList.get(0).mPosition.split(",");
		// The saved position is a fraction of the picture, so the mapped spot must come back as
		// about 0.25 and 0.75, within 0.02.
		assertEquals(0.25, Float.parseFloat(saved[0]), 0.02);
		assertEquals(0.75, Float.parseFloat(saved[1]), 0.02);
	}
}
