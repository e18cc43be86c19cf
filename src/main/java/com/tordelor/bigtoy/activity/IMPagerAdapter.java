/*
 * Builds the IM screen's pages through the base adapter and configures each page before returning
 * it. Every page gets the current and target user. Page 0 gets type comment and the feed id, and
 * other pages get type private. A page skips its automatic load when the activity's type names the
 * other page, so only the page matching that type loads on its own.
 */
package com.tordelor.bigtoy.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tordelor.bigtoy.adapter.BaseViewPagerAdapter;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.fragment.social.IMFragment_;

import java.util.List;

/**
 * Page 0 is the comment thread and any other page is private. Each page is stored in fragments so
 * the other IM classes can reach it.
 */
class IMPagerAdapter extends BaseViewPagerAdapter {

	final IMActivity activity;
	
	IMPagerAdapter(IMActivity activity,Context context, FragmentManager fragmentManager,
			List fragments) {
		super(context, fragmentManager, fragments);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		IMFragment_ fragment = (IMFragment_) super
				.getItem(position);
		fragment.setUser(activity.currentUser);
		fragment.setTargetUser(activity.targetUser);
		if (position==0) {
			fragment.setType("comment");
			fragment.setFeedId(activity.feedId);
			if (StringUtils.isEqual("private",activity.type)) {
				fragment.setSkipAutoLoad(true);
			}
			// The page is stored on every getItem call, so a recreated page replaces the earlier
			// reference.
			activity.fragments[0]=fragment;
		}else{
			fragment.setType("private");
			if (StringUtils.isEqual("comment",activity.type)) {
				fragment.setSkipAutoLoad(true);
			}
			activity.fragments[1]=fragment;
		}
			
		
		return fragment;
	}
}
