/*
 * Click handler that parses the clicked view's String tag as an integer and asks the owning emoji
 * activity to show that fragment.
 */
package com.tordelor.bigtoy.activity.base;

import android.view.View;

class EmojiSelectListener implements View.OnClickListener
{
	EmojiSelectListener(EmojiFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		int flag = Integer.parseInt((String)v.getTag());
		activity.showFragment(flag);
	}
	
	final EmojiFragmentActivity activity;
}
