/*
 * Binds FeedEditTagActivity to its layout. The tag list is read from the intent extras before the
 * parent onCreate, and setting the layout through any setContentView overload binds the two title
 * views and runs initTitleBar.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditTagActivity_ extends FeedEditTagActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Only delegates, so lookups behave as the parent's.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping notifiers lets registerViewListener attach this activity to this instance's
		// notifier during the parent onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_feed_edit_tag);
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

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Both title views must exist in the layout, since initTitleBar calls methods on them
		// right after.
		titleText = ((TextView) hasViews.findViewById(R.id.title_text));
		commitButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
		initTitleBar();
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readExtras();
	}

	/**
	 * tagList changes only when the key is present; setIntent calls this again.
	 */
	private void readExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("tagList")) {
				tagList = extras_.getStringArrayList("tagList");
			}
		}
	}

	/**
	 * Before SDK 5, the first back press is sent to onBackPressed by hand.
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

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readExtras();
	}

}
