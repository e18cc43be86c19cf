/*
 * Lets the user pick images and videos from device storage, or capture a new one, and passes the
 * chosen MediaItems on. setupPicker hands a PhotoWallLoadCallback to TaskRunner, and
 * loadMediaFiles fills albums from the folders that hold MediaStore entries. Each album list
 * starts with a placeholder item, which onItemClick treats as the capture tile at grid position 0.
 * Taps either return a single pick at once or toggle items in selectedItems up to maxChoose.
 * Camera and video captures come back through onActivityResult and join the same selection, and
 * returnSelection delivers it. The static lock keeps the two MediaStore scans from overlapping.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.adapter.AlbumAdapter;
import com.tordelor.bigtoy.adapter.PhotoWallAdapter;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoWallActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	
	static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	static final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	TextView titleText;
	
	ImageView titleLeftIcon;
	
	GridView photoGrid;
	
	View albumPopup;
	
	FrameLayout bottomBar;
	
	View choosePopup;
	
	TextView desText;

	ListView albumList;
	
	RelativeLayout progressLayout;
	
	TextView titleRightText;
	
	CheckBox publishCheckBox;
	
	/**
	 * When true, setupPicker shows the bottom bar, and the publish checkbox state is sent back as
	 * the "is_feed" extra.
	 */
	boolean isFeed = false;
	
	/**
	 * A value of 0 or 1 selects single-pick mode, where the first tapped item is returned at once.
	 * A negative value can never equal the selection size, so it removes the cap (for example, -1
	 * allows any count). Any other value is the maximum number of selected items.
	 */
	int maxChoose = 30;
	
	/**
	 * 0--视频和图片都需要录制传入
	 * 1--仅显示图片
	 * 2--仅显示视频
	 */
	int type;
	
	/**
	 * Forwarded unchanged as the "tag" extra by returnSelection, but only when it is non-null.
	 */
	Topic tag;
	
	/**
	 * A fully qualified class name to start with the selection; when empty, the selection is
	 * returned to the caller as a result instead.
	 */
	String goClass;
	
	/**
	 * Set by takePicture and read back in onActivityResult; it is kept in the saved state because
	 * the activity can be recreated while the camera app is in front.
	 */
	public String photoPath;
	
	public String photoMimeType;
	
	/**
	 * Static, so the MediaStore scans in loadVideoFiles and loadMediaFiles never run at the same
	 * time, even across instances.
	 */
	private static final Object lock = new Object();
	
	AlbumAdapter albumAdapter;
	
	/**
	 * Index 0 holds the combined album of every folder; the per-folder albums follow it.
	 */
	List<PhotoAlbum> albums;

	/**
	 * onItemClick reads the tapped item from this adapter by grid position, so positions line up
	 * with album indexes, including the placeholder at 0.
	 */
	PhotoWallAdapter imageGridAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Values restored here overwrite any that were set earlier from the launch intent's
		// extras.
		if (savedInstanceState != null){
			tag = (Topic) savedInstanceState.getSerializable("tag");
			maxChoose = savedInstanceState.getInt("maxChoose");
			type = savedInstanceState.getInt("type");
			isFeed = savedInstanceState.getBoolean("is_feed");
			goClass = savedInstanceState.getString("goClass");
			photoPath = savedInstanceState.getString("photoPath");
			photoMimeType = savedInstanceState.getString("photoMimeType");
		}
	}
	
	/**
	 * Collects video paths from MediaStore, then lists every file in their parent folders. Each
	 * video file under 10 MiB is built into a MediaItem only to be passed to
	 * MediaUtils.generateVideoThumbnail. Nothing is returned, and a failing file is skipped.
	 */
	public static void loadVideoFiles(){
		ArrayList<MediaItem> itemList = new ArrayList<MediaItem>();
		synchronized (lock) {
			ContentResolver cr = ToysApplication.instance.getContentResolver();
			if (cr != null) {
				// Column 0 is the file path and column 1 the modification time; the loop reads
				// only these two.
				Cursor cursor = cr.query(videoUri, new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE }, null, null, null);
				if (cursor != null && cursor.getCount() > 0){
					cursor.moveToFirst();
					do {
						MediaItem item = new MediaItem("video", cursor.getString(0));
						item.mModifyDate = cursor.getLong(1);
						itemList.add(item);
					} while (cursor.moveToNext());
				}
				if (cursor != null) cursor.close();
			}
		}
		// The HashSet means each folder is listed once, however many of its files MediaStore
		// reports.
		Set<File> parents = new HashSet<File>();
		for (int i=0; i<itemList.size(); i++){
			MediaItem item = itemList.get(i);
			File newImageFile = new File(item.mValue);
			// Folders whose name starts with "_thumbnail" are never scanned.
			if(!newImageFile.getParentFile().getName().startsWith("_thumbnail")){
				parents.add(newImageFile.getParentFile());
			}
		}
		for (File f : parents) {
			if (f.exists()){
				File[] files = f.listFiles();
				if(files != null && files.length > 0){
					for(int n=0; n<files.length; n++){
						// 10485760 bytes is 10 MiB, so larger videos are skipped.
						if(DensityUtil.isVideoFile(files[n].getName()) && files[n].length() < 10485760L){
							MediaItem item = new MediaItem("video", files[n].getAbsolutePath() );
							item.mModifyDate = files[n].lastModified();
							try {
								MediaUtils.generateVideoThumbnail(item);
							} catch (Exception e) {
								continue;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Runs under the shared lock. It queries MediaStore for images and/or videos according to
	 * type, and reduces the results to their parent folders. It then lists each folder directly,
	 * so files MediaStore does not report are also picked up. Each kept file goes into its
	 * folder's album and into the combined album as the same MediaItem object. Albums that end up
	 * empty are dropped; the combined album is always added.
	 */
	void loadMediaFiles(){
		synchronized (lock) {
			List<MediaItem> itemList = new ArrayList<MediaItem>();
			ContentResolver cr = getContentResolver();
			if (cr != null) {
				// type 0 or 1 includes images; type 0 or 2 includes videos.
				if (type == 0 || type == 1){
					Cursor cursor = cr.query(imageUri, new String[] { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE }, null, null, null);
					if (cursor != null && cursor.getCount() > 0){
						cursor.moveToFirst();
						do {
							MediaItem item = new MediaItem("image", cursor.getString(0));
							item.mModifyDate = cursor.getLong(1);
							itemList.add(item);
						} while (cursor.moveToNext());
					}
					if (cursor != null) cursor.close();
				}
				if (type == 0 || type == 2){
					Cursor cursor = cr.query(videoUri, new String[] { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE }, null, null, null);
					if (cursor != null && cursor.getCount() > 0){
						cursor.moveToFirst();
						do {
							MediaItem item = new MediaItem("video", cursor.getString(0));
							item.mModifyDate = cursor.getLong(1);
							itemList.add(item);
						} while (cursor.moveToNext());
					}
					if (cursor != null) cursor.close();
				}
			}
			Set<File> parents = new HashSet<File>();
			for (int i=0; i<itemList.size(); i++){
				MediaItem item = itemList.get(i);
				File newImageFile = new File(item.mValue);
				if(!newImageFile.getParentFile().getName().startsWith("_thumbnail")){
					parents.add(newImageFile.getParentFile());
				}
			}
			albums = new ArrayList<PhotoAlbum>();
			PhotoAlbum total = new PhotoAlbum();
			for (File f : parents) {
				if (f.exists()){
					PhotoAlbum album = new PhotoAlbum();
					album.cover = f;
					File[] files = f.listFiles();
					if(files != null && files.length > 0){
						for(int i=0; i<files.length; i++){
							String fn = files[i].getName();
							// Image files are checked first, so a name that matches both tests is
							// treated as an image.
							if ((type == 0 || type == 1) && DensityUtil.isImageFile(fn)){
								MediaItem item = new MediaItem("image", files[i].getAbsolutePath() );
								item.mModifyDate = files[i].lastModified();
								album.items.add(item);
								total.items.add(item);
							} else if((type == 0 || type == 2) && DensityUtil.isVideoFile(fn) && files[i].length() < 10485760L){
								MediaItem item = new MediaItem("video", files[i].getAbsolutePath() );
								item.mModifyDate = files[i].lastModified();
								try {
									// If thumbnail generation throws, the file is added to neither
									// album.
									MediaUtils.generateVideoThumbnail(item);
								} catch (Exception e) {
									continue;
								}
								album.items.add(item);
								total.items.add(item);
							}
						}
						// Sorting happens before the placeholder is inserted, so the null item
						// always stays at index 0.
						Collections.sort(album.items, new ModifyDateComparator(this));
						if (album.items != null && album.items.size() > 0){
							// This null-path item is the capture tile at grid position 0. An album
							// is kept only if it holds at least one real item.
							album.items.add(0, new MediaItem(null, null));
							albums.add(album);
						}
					}
				}
			}
			// The combined album is sorted with the reverse comparator, unlike the per-folder
			// albums.
			Collections.sort(total.items, new ModifyDateReverseComparator(this));
			total.items.add(0, new MediaItem(null, null));
			// The combined album gets its placeholder and goes first, even when it has no real
			// items.
			albums.add(0, total);
		}
	}
	
	/**
	 * Hides the description text with a slide-out animation, or shows it with a slide-in one,
	 * depending on its current visibility.
	 */
	void toggleDesText(){
		if (desText.getVisibility() == View.VISIBLE){
			desText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_share_from_bottom_out));
			desText.setVisibility(View.GONE);
		} else {
			desText.setVisibility(View.VISIBLE);
			desText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_share_from_bottom_in));
		}
	}
	
	/**
	 * Sends the system camera an output file, and records its path and MIME type first so
	 * onActivityResult (request code 0) can scan and select it.
	 */
	void takePicture(){
		hideChoosePopup();
		Intent intent = new Intent();
    	intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	File imageFile = MediaUtils.createPhotoFile();
    	photoPath = imageFile.getPath();
    	photoMimeType = "image/jpg";
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
    	startActivityForResult(intent, 0);
	}
	
	/**
	 * Opens the recorder with the current selection in the "data" extra. The recorded item comes
	 * back under request code 1.
	 */
	void takeVideo(){
		hideChoosePopup();
		Intent takeVideoIntent = new Intent(this, VideoActivity_.class);
		takeVideoIntent.putExtra("data", selectedItems);
    	startActivityForResult(takeVideoIntent, 1);
	}
	
	/**
	 * Builds a new adapter from albums on each call. It shows a toast instead of the popup when no
	 * album has been loaded.
	 */
	void showAlbums(){
		if (albums != null && albums.size() > 0){
			albumAdapter = new AlbumAdapter(this);
			albumAdapter.addItems(albums);
			albumList.setAdapter(albumAdapter);
			albumPopup.setVisibility(View.VISIBLE);
			albumList.setOnItemClickListener(new PhotoWallAlbumClickListener(this));
		} else {
			Toast.makeText(this, "未找到其他相册", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Requires showAlbums to have run first, because albumAdapter is only assigned there.
	 */
	void hideAlbums(){
		albumPopup.setVisibility(View.GONE);
		albumAdapter.clear();
	}
	
	void hideChoosePopup(){
		choosePopup.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the screen to a loading state: progress shown and grid hidden. It then starts the
	 * background load and registers this activity as the grid's click handler.
	 */
	void setupPicker(){
		titleLeftIcon.setImageResource(R.drawable.title_close);
		progressLayout.setVisibility(View.VISIBLE);
		photoGrid.setVisibility(View.GONE);
		titleText.setText(R.string.title_choose_album);
		// The import counter appears only in multi-select mode, which is the same test onItemClick
		// uses to choose toggling over an immediate return.
		if (maxChoose > 1 || maxChoose < 0){
			titleRightText.setVisibility(View.VISIBLE);
			titleRightText.setText(getResources().getString(R.string.title_text_import, selectedItems.size()));
		}
		if (isFeed){
			bottomBar.setVisibility(View.VISIBLE);
		}
		titleText.setClickable(false);
		// The first-start hint is shown once, because the flag is marked right after.
		if (AppPrefs.isFirstStartPhotoWall()){
			Toast.makeText(this, getString(R.string.if_first_start_photo_wall), Toast.LENGTH_SHORT).show();
			AppPrefs.markPhotoWallStarted();
		}
		TaskRunner.execute(new PhotoWallLoadCallback(this));
		photoGrid.setOnItemClickListener(this);
	}
	
	/**
	 * Does nothing while the selection is empty. If goClass names a class that cannot be loaded,
	 * it returns without finishing the activity. Otherwise it either returns the list to the
	 * caller with result code 324, or starts the named class and then finishes.
	 */
	void returnSelection(){
		if (selectedItems != null && selectedItems.size() > 0){
			Intent intent;
			if (TextUtils.isEmpty(goClass)){
				intent = new Intent();
			} else {
				try {
					intent = new Intent(this, Class.forName(goClass));
				} catch (ClassNotFoundException e) {
					return;
				}
			}
			intent.putExtra("is_feed", publishCheckBox.isChecked());
			intent.putExtra("path", selectedItems);
			if (tag != null){
				intent.putExtra("tag", tag);
			}
			if (TextUtils.isEmpty(goClass)){
				setResult(324, intent);
			} else {
				startActivity(intent);
			}
			finish();
		}
	}
	
	void confirm(){
		returnSelection();
	}
	
	void closeActivity(){
		finish();
	}

    /**
     * Holds the picked items in tap order; it is sent as the "path" extra and its size drives the
     * title counter.
     */
    ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the import counter from the current selection.
        titleRightText.setText(getResources().getString(R.string.title_text_import, selectedItems.size()));
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only a successful result is handled. A non-empty file at photoPath is what confirms
			// a photo was taken (the system creates the file empty when it hands the camera a
			// file:// output), so a cancelled capture adds nothing. The media scan is requested
			// before that check.
			if (resultCode == RESULT_OK){
            	ToysApplication.scanMedia(photoPath, photoMimeType);
                if (new File(photoPath).length() > 0) {
                	selectedItems.add(new MediaItem("image", photoPath));
    				returnSelection();
				}
			}
			break;
		// A recorded video arrives as a serialized MediaItem under "info". It is added and
		// returned at once, whatever the selection mode.
		case 1:
			if (data != null && data.hasExtra("info")){
				MediaItem item = (MediaItem) data.getSerializableExtra("info");
				selectedItems.add(item);
				returnSelection();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the album popup, then the choose popup, and only then leaves the
		// activity.
		if (albumPopup.getVisibility() == View.VISIBLE){
			albumPopup.setVisibility(View.GONE);
		} else if (choosePopup.getVisibility() == View.VISIBLE) {
			choosePopup.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Position 0 is the capture tile. It opens the camera for type 1, the recorder for type 2, or
	 * the choose popup for type 0, unless the selection is already full. Other positions either
	 * return a single pick at once or toggle the item's selection and dimmed look.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// Uses equality, so with maxChoose 30 the 31st capture is refused, while a negative
			// cap is never reached.
			if (selectedItems.size() == maxChoose) {
				Toast.makeText(this, "不能再选择更多的照片了", Toast.LENGTH_SHORT).show();
			} else {
				if (type == 1) {
					takePicture();
				} else if (type == 2) {
					takeVideo();
				} else {
					choosePopup.setVisibility(View.VISIBLE);
				}
			}
		} else {
			MediaItem v = imageGridAdapter.getItem(position);
			if (maxChoose <= 1 && maxChoose >= 0) {
                selectedItems.add(v);
				returnSelection();
			} else {
				// contains and remove rely on MediaItem's equals to find the same item again.
				if (selectedItems.contains(v)) {
					ImageView iv = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
					iv.setColorFilter(null);
					view.findViewById(R.id.photo_wall_item_cb).setVisibility(View.GONE);
	                selectedItems.remove(v);
	            } else {
					// Only adding is capped; deselecting is always allowed.
					if (selectedItems.size() == maxChoose) {
						Toast.makeText(this, "不能再选择更多的照片了", Toast.LENGTH_SHORT).show();
						return;
					}
					view.findViewById(R.id.photo_wall_item_cb).setVisibility(View.VISIBLE);
					ImageView iv = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
					// The 0x66 alpha black filter dims the tile to mark it selected, and the
					// filter is removed when the item is deselected.
					iv.setColorFilter(Color.parseColor("#66000000"));
	                selectedItems.add(v);
				}
				titleRightText.setText(getResources().getString(R.string.title_text_import, selectedItems.size()));
			}
		}
	}


	/**
	 * Saves the launch settings and the pending photo path that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tag", tag);
		outState.putInt("maxChoose", maxChoose);
		outState.putInt("type", type);
		outState.putBoolean("is_feed", isFeed);
		outState.putString("goClass", goClass);
		outState.putString("photoPath", photoPath);
		outState.putString("photoMimeType", photoMimeType);
	}
}
