/*
 * Touch listener that marks the keyboard hidden and calls changeKeyboard with null, but only while
 * the custom keyboard view is gone.
 */
package com.tordelor.bigtoy.activity.base;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener
{
	KeyboardHideTouchListener(EmojiFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (activity.keyboardView.getVisibility() == View.GONE)
		{
			activity.keyboardShown = false;
			activity.changeKeyboard(null);
		}
		// Returns false so the touch is not consumed and still reaches the view.
		return false;
	}
	
	final EmojiFragmentActivity activity;
	
}
