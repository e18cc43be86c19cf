/*
 * Lets the user edit a feed title against a 20-character counter, checks it with TabooFilter and
 * returns the trimmed text as the "title" result extra. The view fields and starting title are
 * assigned by a subclass before setupViews runs.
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

public class FeedEditTitleActivity extends BaseFragmentActivity {

	TextView editNumText;

	EditText titleEdit;

	TextView titleText;

	TextView rightButton;

	String title;

	void setupViews() {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getResources().getString(R.string.title_text_commit));
		titleText.setText(getResources().getString(R.string.title_edit_title));
		titleEdit.setText(title);
		if (!TextUtils.isEmpty(title)) {
			// Puts the cursor after the existing text; skipped for null or empty titles, where
			// length() would fail on null.
			titleEdit.setSelection(title.length());
		}
	}

	void updateCount(CharSequence text) {
		// Shows characters left out of 20: 5 typed gives "15", 23 gives "-3".
		editNumText.setText(String.valueOf(20 - text.length()));
	}

	void submit() {
		String title = titleEdit.getText().toString().trim();
		boolean succ = TabooFilter.validateText(title, titleEdit.getContext(), false);
		// When validation fails the screen stays open and no result is set.
		if (succ) {
			Intent i = new Intent();
			i.putExtra("title", title);
			setResult(37288, i);
			finish();
		}
	}

	void cancel() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Overrides the extra loaded before this runs, restoring the title from the saved
			// state.
			title = savedInstanceState.getString("title");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
	}

}
