/*
 * Binds FeedEditChooseActivity to its layout and routes four views to the parent's back,
 * feed_edit_text, feed_edit_albums and feed_edit_camera methods. The parent onCreate runs under
 * this instance's notifier, and setting the layout through any setContentView overload triggers
 * onViewChanged, which attaches the handlers.
 */
package com.tordelor.bigtoy.activity.camera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedEditChooseActivity_ extends FeedEditChooseActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static registration in registerViewListener attaches to the notifier installed here;
		// the previous one is restored once the parent onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_feed_edit_choose);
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
	 * Each handler is attached only if its view exists in the layout; no view fields are bound
	 * here.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		{
			View view = hasViews.findViewById(R.id.back);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditChooseActivity_.this.back();
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.feed_edit_text);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditChooseActivity_.this.feed_edit_text();
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.feed_edit_albums);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditChooseActivity_.this.feed_edit_albums();
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.feed_edit_camera);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						FeedEditChooseActivity_.this.feed_edit_camera();
					}

				}
				);
			}
		}
	}

	/**
	 * Registers only; this class reads no intent extras.
	 */
	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	/**
	 * Below SDK 5 the first back press is forwarded to onBackPressed by hand; the key still goes
	 * on to super.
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

}
