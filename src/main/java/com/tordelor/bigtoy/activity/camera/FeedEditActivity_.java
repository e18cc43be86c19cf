/*
 * Binds FeedEditActivity to its layout. onCreate reads intent extras, runs the parent onCreate
 * under this instance's notifier, then sets the layout. Every setContentView overload notifies
 * onViewChanged, which binds view fields, attaches click handlers and ends with initContent.
 * Because of this order, saved state is restored over the extras and initContent runs only after
 * views are bound.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.MediaItem;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditActivity_ extends FeedEditActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this instance's notifier so the static registration below attaches this
		// activity to it; the previous notifier is put back after the parent onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout last triggers onViewChanged once both extras and saved state are in
		// place.
		setContentView(R.layout.activity_feed_edit);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Views missing from the layout stay null, and click handlers are attached only to views
	 * found.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		addButton = ((ImageView) hasViews.findViewById(R.id.item_feed_add_btn_main));
		addShadow = ((ImageView) hasViews.findViewById(R.id.item_feed_add_btn_shadow_main));
		feedAddGroup = ((FrameLayout) hasViews.findViewById(R.id.item_feed_add_group_main));
		titleText = ((TextView) hasViews.findViewById(R.id.title_text));
		textButton = ((TextView) hasViews.findViewById(R.id.item_feed_add_text_main));
		listView = ((ListView) hasViews.findViewById(R.id.list_view));
		addLayout = ((LinearLayout) hasViews.findViewById(R.id.item_feed_add_layout_main));
		albumsButton = ((TextView) hasViews.findViewById(R.id.item_feed_add_albums_main));
		rightButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
		cameraButton = ((TextView) hasViews.findViewById(R.id.item_feed_add_camera_main));
		photoWallPopup = hasViews.findViewById(R.id.photo_wall_pop_choose);
		{
			View view = hasViews.findViewById(R.id.take_picture);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditActivity_.this.takePicture();
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.title_icon_left);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditActivity_.this.confirmExit();
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.take_video);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditActivity_.this.recordVideo();
					}

				}
				);
			}
		}
		// Clicking the popup itself hides it; the take_picture and take_video views start capture.
		if (photoWallPopup != null) {
			photoWallPopup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					FeedEditActivity_.this.hidePhotoWallPopup();
				}

			}
			);
		}
		if (rightButton != null) {
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					FeedEditActivity_.this.startMention();
				}

			}
			);
		}
		// Runs last because it uses the fields bound above; each further setContentView call
		// reruns it and builds a new adapter.
		initContent();
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readExtras();
	}

	/**
	 * Only keys present overwrite fields, so missing extras keep earlier values; setIntent calls
	 * this again.
	 */
	private void readExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("path")) {
				feedItems = (ArrayList<MediaItem>) extras_.getSerializable("path");
			}
			if (extras_.containsKey("topicList")) {
				topicList = extras_.getStringArrayList("topicList");
			}
			if (extras_.containsKey("tag")) {
				feedTag = (Topic) extras_.getSerializable("tag");
			}
		}
	}

	/**
	 * Below SDK 5 the framework does not call onBackPressed, so the first back press is forwarded
	 * by hand; repeats are ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (SdkVersionHelper.getSdkInt()<5) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rereads extras into the fields but does not rebuild the adapter.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readExtras();
	}

}
