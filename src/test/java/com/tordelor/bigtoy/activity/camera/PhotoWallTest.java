/*
 * Tests of PhotoWallActivity_, the gallery picker, run against a fake media store. Gallery is
 * registered under MediaStore.AUTHORITY in setUp and answers queries from the static rows list,
 * which photo fills as it writes real JPEGs into DCIM folders whose names become albums. Tests
 * open the picker from PublishActivity or directly, wait for its grid, populate the cells and tap
 * them, with cell 0 being the camera cell. They then read result code 324 and the MediaItem list
 * in the "path" extra. Camera tests take the capture intent, write the file at EXTRA_OUTPUT,
 * deliver the result, and wait for the scanner's call to add a row. VideoTest reuses rows,
 * Gallery, open and tap.
 */
package com.tordelor.bigtoy.activity.camera;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos and videos picked from the gallery (the media store's rows and their folders), or a photo taken. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

	/** The device's media store: one row per file the test puts in the gallery. */
	static final List<String[]> rows = new ArrayList<>();

	/**
	 * Only query and call do any work; rows is static so both this class and VideoTest share it,
	 * and each setUp clears it.
	 */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				// row[0] is "images" or "video", so a query whose URI path begins /external/images
				// returns only photo rows and /external/video only video rows.
				if (uri.getPath().startsWith("/external/" + row[0])) {
					// Values go in a fixed order (path, modification time in seconds, MIME type)
					// whatever the projection names its columns, so the picker's projection must
					// list exactly three columns in that order; for example, 60500 ms becomes 60.
					cursor.addRow(new Object[] {row[1], new File(row[1]).lastModified() / 1000, row[2]});
				}
			}
			return cursor;
		}

		/** The media scanner's call: the scanned file, if it is there, becomes a row. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The method name is ignored: any call with a path adds that file.
			String path = arg;
			if (new File(path).exists()) {
				// A file that is not there, such as a cancelled shot, adds no row; every scanned
				// file is listed as an image/jpeg.
				rows.add(new String[] {"images", path, "image/jpeg"});
			}
			Bundle out = new Bundle();
			// The answer carries the scanned file's URI under EXTRA_STREAM whether or not a row
			// was added.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static File folder(String name) {
		// The folder sits under the app's external DCIM directory and is created if needed, so
		// photo can write into it; its name is what the album list shows.
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), name);
		dir.mkdirs();
		return dir;
	}

	static String photo(File dir, String name) throws Exception {
		File f = new File(dir, name);
		// A real 40×30 JPEG, so that anything decoding the gallery file finds an image.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
		rows.add(new String[] {"images", f.getPath(), "image/jpeg"});
		return f.getPath();
	}

	@Before
	public void setUp() {
		rows.clear();
		// The provider is registered again after rows is cleared, so each test starts with an
		// empty gallery.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	static PhotoWallActivity_ open(Intent intent) throws Exception {
		PhotoWallActivity_ wall = Robolectric.buildActivity(PhotoWallActivity_.class, intent).setup().get();
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
		// The grid becomes visible once the media have loaded, so waiting on it waits for the
		// query; populateItems then creates the cell views that tap needs.
		AppHost.await(() -> grid.getVisibility() == View.VISIBLE);
		shadowOf(grid).populateItems();
		return wall;
	}

	static void tap(PhotoWallActivity_ wall, int position) {
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
		// The position doubles as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void aGalleryPhotoGoesIntoThePost() throws Exception {
		photo(folder("Camera"), "a.jpg");
		String newest = photo(folder("Camera"), "b.jpg");
		// Moving b.jpg a minute ahead makes it the newest photo, and the test expects the newest
		// to sit right after the camera cell, at position 1.
		new File(newest).setLastModified(System.currentTimeMillis() + 60000);

		Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("topic_detail", new Topic(5L, "模型收藏"));
		PublishActivity editor = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
		GridView media = (GridView) editor.findViewById(R.id.publish_pre_drag_gv);
		shadowOf(media).populateItems();
		// Tapping the editor's first media cell opens the picker for a result, allowing up to 30
		// choices.
		media.performItemClick(media.getChildAt(0), 0, 0);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(PhotoWallActivity_.class.getName(), pick.getComponent().getClassName());
		assertEquals(30, pick.getIntExtra("maxChoose", 0));

		PhotoWallActivity_ wall = open(pick);
		// The grid holds three cells: the camera cell and the two photos.
		assertEquals(3, ((GridView) wall.findViewById(R.id.photo_wall_grid)).getAdapter().getCount());
		tap(wall, 1);
		assertEquals("导入(1)", ((TextView) wall.findViewById(R.id.title_icon_right)).getText().toString());
		wall.findViewById(R.id.title_icon_right).performClick();
		assertEquals(324, shadowOf(wall).getResultCode());
		Intent result = shadowOf(wall).getResultIntent();
		ArrayList<MediaItem> chosen = (ArrayList<MediaItem>) result.getSerializableExtra("path");
		assertEquals(newest, chosen.get(0).mValue);

		// Handing the picker's result back to the editor puts the chosen photo first in its media
		// grid.
		shadowOf(editor).receiveResult(pick, 324, result);
		assertEquals(2, media.getAdapter().getCount());
		assertEquals(newest, ((MediaItem) media.getAdapter().getItem(0)).mValue);
	}

	@Test
	public void choiceLimitAlbumsAndBigVideos() throws Exception {
		photo(folder("Camera"), "a.jpg");
		photo(folder("Camera"), "b.jpg");
		String other = photo(folder("Toys"), "c.jpg");
		File big = new File(folder("Movies"), "big.mp4");
		try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
			// Only the size matters for the filter, so the file is extended to 10 MB without
			// writing any content.
			f.setLength(10 * 1024 * 1024);
		}
		// Registered as a video row so that video queries return it.
		rows.add(new String[] {"video", big.getPath(), "video/mp4"});

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity_.class).putExtra("type", 0).putExtra("maxChoose", 2);
		PhotoWallActivity_ wall = open(intent);
		// The camera cell and the three photos: the 10 MB video is left out.
		assertEquals(4, ((GridView) wall.findViewById(R.id.photo_wall_grid)).getAdapter().getCount());
		tap(wall, 1);
		// With maxChoose 2, the first two taps fill the limit and the third is refused with a
		// toast.
		tap(wall, 2);
		tap(wall, 3);
		assertEquals("不能再选择更多的照片了", ShadowToast.getTextOfLatestToast());
		// Tapping a chosen cell again unchooses it, leaving one choice.
		tap(wall, 2);
		assertEquals("导入(1)", ((TextView) wall.findViewById(R.id.title_icon_right)).getText().toString());

		// Tapping the title opens the album list; choosing Toys narrows the grid to that folder.
		wall.findViewById(R.id.title_text).performClick();
		AppHost.clickRow(wall.findViewById(R.id.album_list), "Toys");
		assertEquals("Toys", ((TextView) wall.findViewById(R.id.title_text)).getText().toString());
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
		// The Toys album has two cells: the first cell plus c.jpg at position 1.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(other, ((MediaItem) grid.getAdapter().getItem(1)).mValue);
	}

	static Intent takePicture(PhotoWallActivity_ wall) {
		// Cell 0 opens the pop-up that holds take_picture, and the capture intent it starts is
		// returned so a test can answer it.
		tap(wall, 0);
		assertEquals(View.VISIBLE, wall.findViewById(R.id.photo_wall_pop_choose).getVisibility());
		wall.findViewById(R.id.take_picture).performClick();
		Intent capture = shadowOf(wall).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		return capture;
	}

	@Test
	public void aPhotoTakenWithTheCameraIsScannedAndReturned() throws Exception {
		photo(folder("Camera"), "a.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity_.class).putExtra("type", 0).putExtra("maxChoose", 30);
		PhotoWallActivity_ wall = open(intent);
		// A first shot cancelled: the camera wrote nothing, and nothing is returned.
		Intent cancelled = takePicture(wall);
		// A cancel arrives with no data; the picker must stay open.
		shadowOf(wall).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
		assertTrue(!wall.isFinishing());
		Thread.sleep(1100);

		// The camera app writes the photo where it was asked to, and answers without data.
		Intent capture = takePicture(wall);
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test plays the camera app, writing the file at the path the picker asked for.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		shadowOf(wall).receiveResult(capture, Activity.RESULT_OK, null);
		// The picker returns only after the new file has been scanned, which the Gallery call
		// shows by adding its row.
		AppHost.await(() -> rows.stream().anyMatch(row -> row[1].equals(shot.getPath())));
		assertEquals(324, shadowOf(wall).getResultCode());
		ArrayList<MediaItem> chosen = (ArrayList<MediaItem>) shadowOf(wall).getResultIntent().getSerializableExtra("path");
		assertEquals(shot.getPath(), chosen.get(0).mValue);
	}

	/** A photo taken while the picker was recreated behind the camera app is still returned. */
	@Test
	public void aPhotoTakenWhileThePickerWasRecreatedIsReturned() throws Exception {
		photo(folder("Camera"), "a.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity_.class).putExtra("type", 0).putExtra("maxChoose", 30);
		// The controller is kept so the same picker can be recreated later.
		ActivityController<PhotoWallActivity_> controller = Robolectric.buildActivity(PhotoWallActivity_.class, intent).setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.photo_wall_grid);
		AppHost.await(() -> grid.getVisibility() == View.VISIBLE);
		shadowOf(grid).populateItems();
		Intent capture = takePicture(controller.get());
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);

		// The system recreates the picker while the camera app is in front, then delivers the answer.
		PhotoWallActivity_ again = controller.recreate().get();
		// The result carries no data, so this passes only if the new instance still knows the
		// output path the old one put in the capture intent.
		shadowOf(again).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(324, shadowOf(again).getResultCode());
		ArrayList<MediaItem> chosen = (ArrayList<MediaItem>) shadowOf(again).getResultIntent().getSerializableExtra("path");
		assertEquals(shot.getPath(), chosen.get(0).mValue);
	}
}
