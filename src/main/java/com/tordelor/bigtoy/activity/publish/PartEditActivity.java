/*
 * Second step of part editing, working on the editInfo and searchText passed in. returnEditedPart
 * answers with the code that makes FeedEditPartActivity keep its screen, and saveAndReturn with
 * the one that makes it finish too. closeEditor returns no result.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.view.eview.OnItemSelectedListener;

public class PartEditActivity extends BaseFragmentActivity implements OnItemSelectedListener {
	ImageView backgroundImage;
	TextView completeText;
	TextView titleText;
	FrameLayout titleLayout;
	FrameLayout moveLayout;

	String searchText;
	MediaItem editInfo;

	void closeEditor() {
		finish();
	}

	void setupViews() {
		completeText.setVisibility(View.VISIBLE);
		completeText.setText(getResources().getString(R.string.complete));
		titleText.setText(R.string.title_edit_part);
		// The Handler uses the calling thread's looper, so PartEditRunnable runs there about 100
		// ms after setup.
		Handler handler = new Handler();
		handler.postDelayed(new PartEditRunnable(this), 100);
	}

	/*** 确定事件，返回上一层并保存刚刚编辑的记录 */
	void returnEditedPart() {
		Intent intent = new Intent();
		intent.putExtra("info", editInfo);
		setResult(3424901, intent);
		finish();
	}

	/*** 完成事件，返回上一层并保存刚刚编辑的记录 */
	void saveAndReturn() {
		Intent intent = new Intent();
		intent.putExtra("info", editInfo);
		setResult(34284723, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			editInfo = (MediaItem) savedInstanceState.getSerializable("info");
			searchText = savedInstanceState.getString("text");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("text", searchText);
		outState.putSerializable("info", editInfo);
	}

	@Override
	public void onItemSelected(PartItem item) {
		editInfo.mPartList.remove(item);
	}
}
