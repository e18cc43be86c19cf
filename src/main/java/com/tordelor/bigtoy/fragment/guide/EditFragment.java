/*
 * Full-screen text editor for the publish introduction. Text given through setContent before the
 * view exists is kept in content and applied in onCreateView; later edits go to EditTextWatcher,
 * and EditCompleteClickListener reads editView directly. The keyboard is opened after a delay and
 * hidden on completion.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.util.Logger;

public class EditFragment extends Fragment {
	private static final String tag = EditFragment.class.getSimpleName();

	private final int maxLength = 100;

	TextView countView = null;
	EditText editView = null;

	private String content = null;

	public void hideKeyboard() {
		if (editView != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
		}
	}

	/**
	 * Callable before the view exists, when only content is stored; otherwise the cursor moves to
	 * the end, and null becomes empty text with the cursor at 0.
	 */
	public void setContent(String text) {
		content = text;
		if (editView != null) {
			editView.setText(text == null ? "" : text);
			editView.setSelection(text == null ? 0 : text.length());
		}
	}

	public void showKeyboard() {
		if (editView != null) {
			editView.postDelayed(new ShowKeyboardRunnable(this), 300);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View editView = inflater.inflate(R.layout.fragment_guide_edit, null);

		countView = (TextView) editView.findViewById(R.id.guide_edit_count_tv);
		this.editView = (EditText) editView.findViewById(R.id.guide_edit_et);
		editView.findViewById(R.id.guide_edit_complete_tv)
				.setOnClickListener(new EditCompleteClickListener(this));

		this.editView.requestFocus();
		Logger.logError(tag, "onCreateView mContentStr = " + content);
		if (!TextUtils.isEmpty(content)) {
			// Remaining count is maxLength minus the length, e.g. 100 - 12 = 88 for 12 characters;
			// with empty content the count view keeps its layout text.
			countView.setText("" + (maxLength - content.length()));
			setContent(content);
		}
		this.editView.setSelection(content == null ? 0 : content.length());
		this.editView.addTextChangedListener(new EditTextWatcher(this));

		showKeyboard();

		return editView;
	}

}
