/*
 * Text-only guide screen with two actions: back goes through BaseGuideFragment.onClick and next is
 * delegated to UnlikeNextClickListener, which sends a typed task request.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;

public class UnlikeFragment extends BaseGuideFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View unlikeView = inflater.inflate(R.layout.fragment_guide_text, null);
		unlikeView.findViewById(R.id.guide_next_btn).setOnClickListener(
				new UnlikeNextClickListener(this));
		unlikeView.findViewById(R.id.guide_back_tv).setOnClickListener(this);
		return unlikeView;
	}
}
