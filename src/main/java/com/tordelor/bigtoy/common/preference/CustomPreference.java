/*
 * A preference row that inflates its own layout instead of the default one. It keeps the inflated
 * row and its title, icon and arrow views in public fields, and lets callers attach a click
 * handler and a callback that runs after each bind. onCreateView must run before
 * setItemClickListener, because the handler is set on the view that onCreateView stores.
 */
package com.tordelor.bigtoy.common.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

public class CustomPreference extends Preference {

	private View itemView;

	public TextView title;
	public ImageView icon, arrow;

	private OnBindViewListener bindListener;

	public CustomPreference(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPreference(final Context context) {
		super(context);
	}

	/**
	 * 设置，点击的时候的事件
	 * 
	 * @param listener
	 */
	public void setItemClickListener(View.OnClickListener listener) {
		// itemView stays null until onCreateView has run, so a call before that throws a
		// NullPointerException.
		itemView.setClickable(true);
		itemView.setOnClickListener(listener);
	}

	/**
	 * 所有的view，绑定完成之后
	 * 
	 * @param listener
	 */
	public void setOnBindViewListener(OnBindViewListener listener) {
		bindListener = listener;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Runs after the superclass has bound the row, so the listener sees views that are already
		// filled in.
		if (bindListener != null)
			bindListener.onBind();
	}

	@Override
	public View onCreateView(ViewGroup parent) {
		// 加载布局
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means layout_ attributes on the layout's root element are
		// not applied.
		itemView = inflater.inflate(R.layout.preference_item, null);

		// These public fields are replaced whenever a new row view is created, so callers should
		// read them after binding.
		title = (TextView) itemView.findViewById(android.R.id.title);
		icon = (ImageView) itemView.findViewById(R.id.item_icon);
		arrow = (ImageView) itemView.findViewById(R.id.item_next_arrow);
		return itemView;
	}

}
