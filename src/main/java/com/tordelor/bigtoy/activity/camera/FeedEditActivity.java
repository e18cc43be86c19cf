/*
 * Builds the item list of a feed post before it moves on to the mention screen. The items live in
 * a FeedAdapter built from feedItems, and camera, video, album and text screens are launched for a
 * result whose returns are inserted into that adapter or update one of its items. pendingPosition,
 * set by showPhotoWallPopup, carries the insert index across a camera or video trip.
 * onSaveInstanceState and onCreate keep it, the photo path and the feed data across recreation,
 * and initContent needs the view fields bound before it runs.
 */
package com.tordelor.bigtoy.activity.camera;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.adapter.FeedAdapter;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class FeedEditActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/**
	 * Shows a cancelable centered dialog warning that exiting abandons this edit, with
	 * FeedEditBackListener passed as its listener; it is kept in dialog so onBackPressed can close
	 * it.
	 */
	void confirmExit()
	{
		DialogConfig config = new DialogConfig("提示", null, null, "退出将会放弃本次编辑，是否确定？");
		dialog = DialogHelper.showCenterDialog(this, config, null, new FeedEditBackListener(this));
		dialog.setCancelable(true);
		dialog.show();
	}
	
	void hidePhotoWallPopup()
	{
		photoWallPopup.setVisibility(View.GONE);
	}
	
	FrameLayout feedAddGroup;
	
	/**
	 * Wires an expand set and a collapse set whose listeners each hold the other set, and hands
	 * both to a toggle click listener on the press view.
	 */
	void initAddAnimation(View pressView, View expandLayout, View shadowView)
	{
		AnimatorSet set = new AnimatorSet();
		AnimatorSet setBack = new AnimatorSet();
		set.addListener(new FeedEditExpandAnimatorListener(this, expandLayout, pressView, setBack));
		setBack.addListener(new FeedEditCollapseAnimatorListener(this, pressView, set));
		pressView.setOnClickListener(new FeedEditToggleListener(this, pressView, shadowView, expandLayout, set, setBack));
	}
	
	ImageView addButton;
	
	TextView albumsButton;
	
	LinearLayout addLayout;
	
	TextView textButton;
	
	ImageView addShadow;
	
	/**
	 * Fills the title bar, binds an adapter over feedItems to the list, and shows the add group
	 * only when there are no items yet.
	 */
	void initContent()
	{
		titleText.setText(R.string.title_edit_content);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.next);
		adapter = new FeedAdapter(this);
		adapter.setItems(feedItems);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new FeedEditScrollListener(this));
		if (feedItems.size() > 0)
		{
			setAddGroupVisibility(View.GONE);
		}
		else
		{
			setAddGroupVisibility(View.VISIBLE);
		}
		initAddAnimation(addButton, addLayout, addShadow);
		cameraButton.setOnClickListener(this);
		albumsButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
	}
	
	TextView rightButton;
	
	/**
	 * Refuses to continue with an error dialog when the adapter is missing or empty; otherwise
	 * passes topics, tag and the adapter's items to the mention screen with request code 3232.
	 */
	void startMention()
	{
		if (adapter == null || adapter.getCount() == 0)
		{
			DialogConfig config = new DialogConfig("错误提示", null, null, "请先添加内容后再发布");
			Dialog dialog = DialogHelper.showSimpleDialog(this, config);
			dialog.setCancelable(true);
			dialog.show();
			return;
		}
		Intent intent = new Intent(this, MentionActivity_.class);
		if (topicList != null)
		{
			intent.putStringArrayListExtra("topicList", topicList);
		}
		intent.putExtra("tag", feedTag);
		intent.putExtra("path", (ArrayList<MediaItem>) adapter.getItems());
		startActivityForResult(intent, 3232);
	}
	
	TextView titleText;
	
	TextView cameraButton;
	
	ListView listView;
	
	/**
	 * The photo file is created before launch and its path and MIME type kept in fields, because
	 * onActivityResult finds the photo through them, not through the returned intent.
	 */
	void takePicture()
	{
		hidePhotoWallPopup();
    	Intent intent = new Intent();
    	intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	File photoFile = MediaUtils.createPhotoFile();
    	imagePath = photoFile.getPath();
    	imageMimeType = "image/jpg";
    	// The camera writes into this file; some cameras still return data on success.
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
    	startActivityForResult(intent, 223);
	}
	
	View photoWallPopup;
	
	public String imagePath;
	
	public String imageMimeType;
	
	/**
	 * The recorded item comes back in the info extra under request code 546.
	 */
	void recordVideo()
	{
		hidePhotoWallPopup();
		
		Intent intent = new Intent(this, VideoActivity_.class);
		startActivityForResult(intent, 546);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 223: camera capture, 546: video recording; other screens report through their result code
		if (requestCode == 223)
		{
			// A success counts as a photo written to imagePath. The photo is
			// inserted at the position saved by showPhotoWallPopup.
			if (resultCode == RESULT_OK)
			{
				ToysApplication.scanMedia(imagePath, imageMimeType);
				MediaItem item = new MediaItem("image", imagePath);
				adapter.insertItem(item, pendingPosition);
				adapter.notifyDataSetChanged();
				// INVISIBLE rather than the GONE used by initContent, so the add group still takes
				// its layout space.
				setAddGroupVisibility(View.INVISIBLE);
			}
		}
		else if (requestCode == 546)
		{
			// The video result is read from data alone, whatever the result code, and inserted at
			// pendingPosition.
			if (data != null && data.hasExtra("info"))
			{
				MediaItem item = (MediaItem)data.getSerializableExtra("info");
				adapter.insertItem(item, pendingPosition);
				adapter.notifyDataSetChanged();
				setAddGroupVisibility(View.INVISIBLE);
			}
		}
		else
		{
			// Other requests are told apart by result code, and requestCode then serves as the
			// adapter index; for example the text screen started with code 0 returning 131464
			// inserts a text item at position 0.
			switch (resultCode)
			{
				// Replaces the item's value with the returned path, as case 343564645 does too.
				case 12335438:
				{
					String path = data.getStringExtra("path");
					MediaItem item = (MediaItem)adapter.getItem(requestCode);
					item.mValue = path;
					adapter.notifyDataSetChanged();
					break;
				}
				case 34738478:
				{
					// Replaces the whole topic list.
					topicList = data.getStringArrayListExtra("topicList");
					break;
				}
				case 343564645:
				{
					String path = data.getStringExtra("path");
					MediaItem item = (MediaItem)adapter.getItem(requestCode);
					item.mValue = path;
					adapter.notifyDataSetChanged();
					break;
				}
				case 324:
				{
					@SuppressWarnings("unchecked")
					ArrayList<MediaItem> items = (ArrayList<MediaItem>)data.getSerializableExtra("path");
					// Inserts a list of items at the index, unlike the single-item cases.
					adapter.addItems(items, requestCode);
					adapter.notifyDataSetChanged();
					setAddGroupVisibility(View.INVISIBLE);
					break;
				}
				case 131464:
				{
					// 131464 and 437499 are the codes FeedEditTextActivity sets for new and for
					// edited text.
					MediaItem item = new MediaItem("content", data.getStringExtra("text"));
					adapter.insertItem(item, requestCode);
					adapter.notifyDataSetChanged();
					setAddGroupVisibility(View.INVISIBLE);
					break;
				}
				case 756624:
				{
					MediaItem temp = (MediaItem)data.getSerializableExtra("info");
					MediaItem item = (MediaItem)adapter.getItem(requestCode);
					// Copies only the part list onto the existing item; its other fields stay.
					item.mPartList = temp.mPartList;
					adapter.notifyDataSetChanged();
					break;
				}
				case 37288:
				{
					MediaItem item = (MediaItem)adapter.getItem(requestCode);
					item.mTitle = data.getStringExtra("title");
					adapter.notifyDataSetChanged();
					break;
				}
				case 437499:
				{
					MediaItem item = (MediaItem)adapter.getItem(requestCode);
					String content = data.getStringExtra("text");
					// Edited text overwrites both the local and the remote value.
					item.mRemoteValue = item.mValue = content;
					adapter.notifyDataSetChanged();
					break;
				}
				default:
					break;
			}
		}
	}
	
	/**
	 * Back closes the photo popup first, then an open dialog, and only then asks to confirm exit.
	 */
	@Override
	public void onBackPressed()
	{
		if (photoWallPopup.getVisibility() == View.VISIBLE)
		{
			hidePhotoWallPopup();
		}
		else if (dialog != null && dialog.isShowing())
		{
			dialog.cancel();
			dialog = null;
		}
		else
		{
			confirmExit();
		}
	}
	
	/**
	 * Insert index for the next camera or video result; -1 until showPhotoWallPopup sets it.
	 */
	int pendingPosition = -1;
	
	public void showPhotoWallPopup(int position)
	{
		this.pendingPosition = position;
		photoWallPopup.setVisibility(View.VISIBLE);
	}
	
	public void setAddGroupVisibility(int visibility)
	{
		feedAddGroup.setVisibility(visibility);
	}
	
	ArrayList<MediaItem> feedItems;
	
	FeedAdapter adapter;
	
	ArrayList<String> topicList;
	
	Topic feedTag;
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The adapter exists only once initContent has run.
		if (adapter != null)
		{
			adapter.onResume();
		}
	}
	
	Dialog dialog;
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saving the photo path and pending position lets a camera result still be placed if the
		// activity is recreated while the camera runs.
		super.onSaveInstanceState(outState);
		outState.putSerializable("path", feedItems);
		outState.putSerializable("tag", feedTag);
		outState.putSerializable("topic_list", topicList);
		outState.putString("image_path", imagePath);
		outState.putString("image_mime_type", imageMimeType);
		outState.putInt("pending_position", pendingPosition);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// In the generated subclass, intent extras are read before this runs, so saved values
		// override them.
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			feedItems = (ArrayList<MediaItem>)savedInstanceState.getSerializable("path");
			feedTag = (Topic)savedInstanceState.getSerializable("tag");
			topicList = (ArrayList<String>)savedInstanceState.getSerializable("topic_list");
			imagePath = savedInstanceState.getString("image_path");
			imageMimeType = savedInstanceState.getString("image_mime_type");
			pendingPosition = savedInstanceState.getInt("pending_position", -1);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The camera button opens the photo popup with new media inserted at the front.
			case R.id.item_feed_add_camera_main:
			{
				showPhotoWallPopup(0);
				break;
			}
			case R.id.item_feed_add_albums_main:
			{
				Intent intent = new Intent(this, PhotoWallActivity_.class);
				intent.putExtra("type", 0);
				// Album picks are capped so the list totals at most 30; for example 12 items
				// leaves 18.
				intent.putExtra("maxChoose", 30 - adapter.getCount());
				startActivityForResult(intent, 0);
				break;
			}
			case R.id.item_feed_add_text_main:
			{
				// Started with request code 0, which onActivityResult uses as the insert index.
				Intent intent = new Intent(this, FeedEditTextActivity_.class);
				startActivityForResult(intent, 0);
				break;
			}
			default:
				break;
		}
	}
}
