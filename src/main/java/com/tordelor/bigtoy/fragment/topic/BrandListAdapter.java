/*
 * Adapter for a sticky-header list of Brand rows that also handles their clicks. Rows are grouped
 * under a header showing the brand's letter. A click hands a new fragment to the host through
 * PagerFragmentCallback, and brandTopicMode decides which fragment that is.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.model.Brand;
import com.tordelor.bigtoy.common.PagerFragmentCallback;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class BrandListAdapter extends BaseListAdapter<Brand> implements AdapterView.OnItemClickListener, StickyListHeadersAdapter {
	boolean brandTopicMode;
	
	public BrandListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Header id is the char code of the first character of mLetter, so "A" gives 65, and
	 * consecutive rows sharing a first letter share one header; an empty mLetter makes charAt
	 * throw.
	 */
	@Override
	public long getHeaderId(int position) {
		return getItem(position).mLetter.charAt(0);
	}
	
	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.view_item_brand_header, null);
		}
		((TextView) view).setText(getItem(position).mLetter);
		return view;
	}

	public void setBrandTopicMode(boolean brandTopicMode) {
		this.brandTopicMode = brandTopicMode;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrandViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.view_item_brand, null);
			holder = new BrandViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.img);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (BrandViewHolder) view.getTag();
		}

		// Clear the old bitmap before the asynchronous load so that a recycled row does not show
		// the previous brand's picture while the new one loads.
		holder.image.setImageBitmap(null);
		Brand model = getItem(position);
		imageLoader.displayImage(model.mPic, holder.image, displayOptions);
		holder.nameText.setText(model.mName);
		return view;
	}

	/**
	 * The context must implement PagerFragmentCallback or the cast throws; topic mode passes only
	 * the brand id, otherwise the whole Brand goes to ModelFragment.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View child, int position, long id) {
		if (brandTopicMode) {
			BrandTopicFragment fragment = BrandTopicFragment_.builder()
					.arg("brandId", getItem(position).mBrandId).createFragment();
			((PagerFragmentCallback) context).onPagerFragment(fragment);
		} else {
			ModelFragment fragment = ModelFragment_.builder().arg("brand", getItem(position))
					.createFragment();
			((PagerFragmentCallback) context).onPagerFragment(fragment);
		}
	}
}
