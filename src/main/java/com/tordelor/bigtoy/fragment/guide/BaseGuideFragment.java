/*
 * Shared base for the guide fragments: it loads the current user's avatar into a header image and
 * handles the back label, and subclasses that override onClick call super first so back keeps
 * working.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.MediaUtils;

public class BaseGuideFragment extends Fragment implements View.OnClickListener {

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Does nothing when no user is logged in; otherwise asks for a thumbnail resized to 67 dp
	 * square, matching the 67 passed to the circle options.
	 */
	protected void loadHeader(ImageView header) {
		UserInfo user = ToysApplication.getCurrentUser();
		if (user != null) {
			String url = MediaUtils.buildResizedUrl(user.mThumbnail,
					DensityUtil.dpToPx(67.0F), DensityUtil.dpToPx(67.0F),
					1);
			Logger.logDefaultError("header url = " + url);
			imageLoader.displayImage(url, header,
					ImageOptions.getCircleOptions(67));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back label is handled here; all other ids are left to subclasses.
		switch (v.getId()) {
		case R.id.guide_back_tv:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

}
