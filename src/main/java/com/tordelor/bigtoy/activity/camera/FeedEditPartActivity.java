/*
 * Collects a part name through an auto-completing input and passes it, together with the current
 * EditInfo, to PartEditActivity_ for editing. A result from that page either finishes this page,
 * returning the updated EditInfo under "info", or only replaces partInfo and leaves this page
 * open. The view fields must be bound before setupViews runs.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.AppInfo;
import com.tordelor.bigtoy.common.BaseActivity;
import com.tordelor.bigtoy.common.check.ContentChecker;
import com.tordelor.bigtoy.model.entity.EditInfo;

/**
 * 零件编辑页面 <br/>
 * 对应的UI文件:res/layout/activity_feed_edit_part.xml
 */
public class FeedEditPartActivity extends BaseActivity {
	// region 属性和成员变量

	AutoCompleteTextView searchInput;

	ImageView clearButton;

	TextView titleText;

	TextView nextButton;

	// 页面显示的零件信息
	EditInfo partInfo;

	// endregion

	// region 【页面逻辑】
	@SuppressWarnings("deprecation")
	void setupViews() {
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText(getResources().getString(R.string.next));
		titleText.setText(getResources().getString(R.string.title_edit_part));
		searchInput.setAdapter(new PartNameAdapter(this,R.layout.item_auto_complete,2));
		searchInput.setDropDownBackgroundResource(R.drawable.auto_line);

		searchInput.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				
			}
		});
		
		searchInput.setThreshold(1);//1个字符即弹出提示框
		// The suggestion list spans the screen width and hangs below the frame_layout view with no
		// horizontal shift.
		searchInput.setDropDownWidth(AppInfo.screenWidth);
		searchInput.setDropDownAnchor(R.id.frame_layout);
		searchInput.setDropDownHorizontalOffset(0);
	}

	void updateClearButton(CharSequence part) {
		if (part != null && part.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}

	}

	void returnResult() {
		Intent i = new Intent();
		i.putExtra("info", partInfo);
		setResult(756624, i);
		finish();
	}

	// endregion

	// region 【控件回调】

	// 清空输入
	void clearInput() {
		searchInput.setText(null);
	}

	void submitPart() {
		if(ContentChecker.isValid(searchInput.getText().toString().trim(),searchInput
				.getContext(), true)){
			// To go on, a name must be typed or partInfo must already hold parts; text rejected by
			// ContentChecker stops here. The trimmed text is checked, but the untrimmed text is
			// sent.
			if(!TextUtils.isEmpty(searchInput.getText().toString().trim())||(partInfo.mPartList != null && partInfo.mPartList.size() > 0))
			{
				Intent i = new Intent(FeedEditPartActivity.this, PartEditActivity_.class);
				i.putExtra("info", partInfo);
				i.putExtra("text", searchInput.getText()
						.toString());
				// The input is cleared before the edit page opens, so returning to this page shows
				// an empty field.
				searchInput.setText(null);
				startActivityForResult(i, 3214);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On this result code the edited info goes straight back to this page's caller, with the
		// same result code that returnResult uses.
		if (resultCode == 34284723) {
			partInfo = (EditInfo) data.getSerializableExtra("info");
			Intent i = new Intent();
			i.putExtra("info", partInfo);
			setResult(756624, i);
			finish();
		}
		// On this code only partInfo is replaced, and the page stays open.
		if (resultCode == 3424901) {
			partInfo = (EditInfo) data.getSerializableExtra("info");
		}
	}
	// endregion

}
