/*
 * Holds the tag-editing screen's title-bar views and tag list; initTitleBar shows the commit
 * button and sets both texts once the views are bound.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;

import java.util.ArrayList;

public class FeedEditTagActivity extends BaseFragmentActivity
{
	void initTitleBar()
	{
		commitButton.setVisibility(View.VISIBLE);
		commitButton.setText(getResources().getString(R.string.title_text_commit));
		titleText.setText(getResources().getString(R.string.title_edit_tag));
	}
	
	TextView commitButton;
	
	TextView titleText;
	
	ArrayList<String> tagList;
}
