/*
 * Lists the Series and Model entries of one brand and reacts to taps on them. getView binds each
 * row through a TopicModelViewHolder kept as the row's tag, and shows the arrow only for a series
 * that has models. onItemClick handles a tap in one of two ways. For such a series it opens a
 * ModelFragment through the context's PagerFragmentCallback. Inside ChooseBigtoysActivity it
 * returns the tapped series or model, stamped with the brand's name. setBrand must run before taps
 * reach the return paths, because they read the brand's name.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Brand;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.model.Series;
import com.tordelor.bigtoy.activity.ChooseBigtoysActivity;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.common.PagerFragmentCallback;

class TopicModelAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener {

	private Brand brand;
	public TopicModelAdapter(Context context) {
		super(context);
	}
	
	public void setBrand(Brand brand) {
		this.brand = brand;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object data = getItem(position);
		TopicModelViewHolder vh;
		// A row is inflated and its holder built only when there is no recycled view; a recycled
		// view gets its holder back from the tag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_topic_model, null);
			vh = new TopicModelViewHolder();
			vh.fanIcon = (ImageView) convertView.findViewById(R.id.fan);
			vh.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
			vh.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		}else {
			vh = (TopicModelViewHolder) convertView.getTag();
		}
		if(data instanceof Series) {
			Series obj = (Series) data;
			vh.nameText.setText(obj.mName);
			// mHasModel is a Boolean, so null counts as having no models and hides the arrow.
			if(obj.mHasModel != null && obj.mHasModel) {
				vh.arrowIcon.setVisibility(View.VISIBLE);
			}
			else {
				vh.arrowIcon.setVisibility(View.GONE);
			}
			vh.fanIcon.setVisibility(View.GONE);
		} else {
			// Every item that is not a Series is cast to Model; the fan icon stays hidden for both
			// kinds.
			Model obj  = (Model) data;
			vh.nameText.setText(obj.mName);
			vh.arrowIcon.setVisibility(View.GONE);
			vh.fanIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object data = getItem(position);
		if(data instanceof Series) {
			Series item = (Series) data;
			// The brand is attached before either branch, so the opened ModelFragment receives it
			// inside the series argument.
			item.mBrandInfo = brand;
			//车型
			if(item.mHasModel != null && item.mHasModel) {
				ModelFragment fragment = ModelFragment_.builder()
					.arg("series", item).createFragment();
				// The context must implement PagerFragmentCallback here, otherwise the cast
				// throws.
				PagerFragmentCallback cb = (PagerFragmentCallback) context;
				cb.onPagerFragment(fragment);
			}else if(context instanceof ChooseBigtoysActivity) {
				item.mBrandName = brand.mName;
				((ChooseBigtoysActivity)context).returnResult(item);
			}
		}else if(context instanceof ChooseBigtoysActivity && data instanceof Model) {
			Model model = (Model) data;
			model.mBrandName = brand.mName;
			((ChooseBigtoysActivity)context).returnResult(model);
		}
	}

}
