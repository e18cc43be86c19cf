/*
 * Screen for writing or editing one text item. initContent picks the title by whether initialText
 * is empty and fills the editor, and submitText returns the trimmed text with a result code for
 * new or edited text. initialText survives recreation through saved state.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.forbid.TabooFilter;

public class FeedEditTextActivity extends BaseFragmentActivity
{
	EditText editText;
	
	void initContent()
	{
		completeButton.setVisibility(View.VISIBLE);
		completeButton.setText(getResources().getString(R.string.complete));
		if (TextUtils.isEmpty(initialText))
		{
			titleText.setText(getResources().getString(R.string.title_edit_text));
		}
		else
		{
			titleText.setText(getResources().getString(R.string.title_edit_text_2));
		}
		editText.setText(initialText);
		if (!TextUtils.isEmpty(initialText))
		{
			// Puts the cursor after the existing text.
			editText.setSelection(initialText.length());
		}
	}
	
	void updateCount(CharSequence s)
	{
		// Shows characters left of 200; for example 35 typed leaves 165, and longer text shows a
		// negative count.
		countText.setText(String.valueOf(200 - s.length()));
	}
	
	void submitText()
	{
		String text = editText.getText().toString().trim();
		// Text that fails the taboo check, or is empty after trimming, keeps the screen open with
		// no result set.
		if (TabooFilter.validateText(text, editText.getContext(), true))
		{
			if (!TextUtils.isEmpty(text))
			{
				Intent intent = new Intent();
				intent.putExtra("text", text);
				// result code for a new text item, or for an edited one
				if (TextUtils.isEmpty(initialText))
					setResult(131464, intent);
				else
					setResult(437499, intent);
				finish();
			}
		}
	}
	
	TextView titleText;
	
	TextView countText;
	
	void cancelEdit()
	{
		finish();
	}
	
	TextView completeButton;
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("text", initialText);
	}
	
	/**
	 * Empty or null means the text is a new item.
	 */
	String initialText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			initialText = savedInstanceState.getString("text");
		}
	}
}
