/*
 * Click handler that hides the keyboard and opens the photo wall for a result with request code 0,
 * allowing up to 30 picks.
 */
package com.tordelor.bigtoy.activity.base;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.ChatActivity;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;

class PhotoWallClickListener implements View.OnClickListener
{
	PhotoWallClickListener(EmojiFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.hideKeyboard();
		Intent intent = new Intent(activity, PhotoWallActivity_.class);
		// Only a chat activity adds the is_feed flag.
		if (activity instanceof ChatActivity)
		{
			intent.putExtra("is_feed", true);
		}
		intent.putExtra("type", 1);
		intent.putExtra("maxChoose", 30);
		activity.startActivityForResult(intent, 0);
	}
	
	final EmojiFragmentActivity activity;

}
