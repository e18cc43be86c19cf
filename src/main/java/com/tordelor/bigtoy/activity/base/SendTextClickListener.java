/*
 * Click handler that passes the activity's edit-text content, untrimmed and possibly empty, to its
 * keyboard controller's notifyInput.
 */
package com.tordelor.bigtoy.activity.base;

import android.view.View;

class SendTextClickListener implements View.OnClickListener
{
	SendTextClickListener(EmojiFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String content = activity.editText.getText().toString();
		activity.keyboardController.notifyInput(content);
	}
	
	final EmojiFragmentActivity activity;
}
