/*
 * First step of part editing: the user types a part name with autocomplete, and next opens
 * PartEditActivity_ with the current MediaItem and the text. Results from that screen either
 * update editInfo and keep this screen open, or are passed straight back to this screen's caller.
 * The left title icon also hands editInfo back. editInfo survives recreation through the saved
 * state.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.model.MediaItem;

public class FeedEditPartActivity extends BaseFragmentActivity {
	TextView nextText;
	TextView titleText;
	ImageView clearButton;
	AutoCompleteTextView searchInput;

	MediaItem editInfo;

	/*** 返回上一层并带回当前编辑信息 */
	void title_icon_left() {
		Intent intent = new Intent();
		intent.putExtra("info", editInfo);
		setResult(756624, intent);
		finish();
	}

	/*** 下一步，进入部件编辑 */
	void title_icon_right() {
		// Proceeds only if TabooFilter accepts the trimmed text and either that text is non-empty
		// or the part list already has an entry. Empty text with no parts does nothing.
		if (TabooFilter.validateText(searchInput.getText().toString().trim(), searchInput.getContext(), true)
				&& (!TextUtils.isEmpty(searchInput.getText().toString().trim())
						|| (editInfo.mPartList != null && editInfo.mPartList.size() > 0))) {
			Intent intent = new Intent(this, PartEditActivity_.class);
			intent.putExtra("info", editInfo);
			// The text extra is read before the field is cleared on the next line.
			intent.putExtra("text", searchInput.getText().toString());
			searchInput.setText(null);
			startActivityForResult(intent, 3214);
		}
	}

	/***
	 * 初始化View
	 */
	void setupViews() {
		nextText.setVisibility(View.VISIBLE);
		nextText.setText(getResources().getString(R.string.next));
		titleText.setText(getResources().getString(R.string.title_edit_part));
		searchInput.setAdapter(new FeedEditPartSearchAdapter(this, this, R.layout.item_auto_complete, 2));
		searchInput.setDropDownBackgroundResource(R.drawable.auto_line);
		searchInput.setOnItemClickListener(new FeedEditPartItemClickListener(this));
		// Suggestions appear after one character, in a drop-down as wide as the screen and
		// anchored to frame_layout.
		searchInput.setThreshold(1);
		searchInput.setDropDownWidth(DeviceInfo.screenWidth);
		searchInput.setDropDownAnchor(R.id.frame_layout);
		searchInput.setDropDownHorizontalOffset(0);
	}

	void updateClearButton(CharSequence s) {
		if (s != null && s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each code is checked on its own, and data is read only when one matches. 34284723
		// forwards the info to the caller and finishes; 3424901 only keeps the edited info.
		if (resultCode == 34284723) {
			editInfo = (MediaItem) data.getSerializableExtra("info");
			Intent intent = new Intent();
			intent.putExtra("info", editInfo);
			setResult(756624, intent);
			finish();
		}
		if (resultCode == 3424901) {
			editInfo = (MediaItem) data.getSerializableExtra("info");
		}
	}

	void clearSearch() {
		searchInput.setText(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			editInfo = (MediaItem) savedInstanceState.getSerializable("info");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("info", editInfo);
	}
}
