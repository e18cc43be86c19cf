/*
 * Backs a drag-and-drop media grid whose list starts with one empty MediaItem, and whatever item
 * is last renders as the add cell. getView inflates a fresh cell on each call, picking one of
 * three layouts by view type, and bindItemView fills it with text, a local thumbnail via
 * ImageLoader, a delete handler and a cover marker. The drag grid calls setHiddenPosition to hide
 * the dragged cell and reorderItems to move data. Edit mode, entered through setEditMode and left
 * through exitEditMode, is reported to the optional GridEventListener along with deletes.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.view.AsyncImageView;
import com.tordelor.bigtoy.view.DragGridViewAdapter;

import java.util.Collections;

public class DragGridAdapter extends BaseListAdapter<MediaItem> implements View.OnClickListener, DragGridViewAdapter{

	private static final String TAG = DragGridAdapter.class.getSimpleName();

	/**
	 * Cell drawn invisible while being dragged; INVALID_POSITION hides none.
	 */
	private int dragPosition = AdapterView.INVALID_POSITION;

	/**
	 * Package-visible for DeleteClickListener; may be null, so each use is checked.
	 */
	GridEventListener listener;

	private boolean editMode = false;

	public DragGridAdapter(Context context) {
		super(context);
		addItem(new MediaItem());

		// For example, a width of 1080 with dpToPx(32) = 96 gives square cells of (1080 - 96) / 3
		// = 328 px.
		int btn = (DeviceInfo.screenWidth - DensityUtil.dpToPx(32.0F)) / 3;
		displayOptions3 = new ImageSize(btn, btn);
	}

	private void bindItemView(View convertView, MediaItem item, int position) {
		AsyncImageView bgImg = (AsyncImageView) convertView.findViewById(R.id.grid_item_bg_iv);
		int _v = (DeviceInfo.screenWidth - DensityUtil.dpToPx(32.0F)) / 3;

		// Edit mode centres the image with 9dp margins on every side.
		if(editMode){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_v, _v);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			int margin = DensityUtil.dpToPx(9.0F);
			layoutParams.setMargins(margin, margin, margin, margin);
			bgImg.setLayoutParams(layoutParams);
		}else{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_v, _v);
			bgImg.setLayoutParams(layoutParams);
		}

		TextView iconTV = (TextView) convertView.findViewById(R.id.grid_item_title_tv);
		// Empty text is skipped, and because getView inflates a fresh view each time, the layout's
		// default text then shows.
		if(!TextUtils.isEmpty(item.mTitle)){
			iconTV.setText(item.mTitle);
		}

		TextView contentTV = (TextView) convertView.findViewById(R.id.grid_item_content_tv);
		if(!TextUtils.isEmpty(item.mDesContent)){
			contentTV.setText(item.mDesContent);
		}

		ImageView playTV = (ImageView) convertView.findViewById(R.id.grid_item_play_iv);

		String url = null;
		if("video".equals(item.mType)){
			playTV.setVisibility(View.VISIBLE);
			url = item.img;
		}else{
			playTV.setVisibility(View.GONE);
			url = item.mValue;
		}

		if(!TextUtils.isEmpty(url)){
			url = "file://" + url;
			ImageLoader.getInstance().displayImage(url, new ImageViewAware(bgImg, true), ImageOptions.getMemoryOptions());
		}else{
			Logger.logDefaultError(TAG+" setValue ImageUrl = null ! position = "+position);
		}

		// Not every layout has delete or cover views, hence the null checks.
		if(convertView.findViewById(R.id.grid_item_del_iv) != null){
			convertView.findViewById(R.id.grid_item_del_iv).setOnClickListener(new DeleteClickListener(this, position));
		}

		if(convertView.findViewById(R.id.grid_item_cover_iv) != null){
			// The cover marker goes on the first video among the non-last items, or on position 0
			// when there is none.
			if(hasVideo()){
				if(position == getVideoPosition()){
					convertView.findViewById(R.id.grid_item_cover_iv).setVisibility(View.VISIBLE);
				}else{
					convertView.findViewById(R.id.grid_item_cover_iv).setVisibility(View.INVISIBLE);
				}
			}else{
				if(position == 0){
					convertView.findViewById(R.id.grid_item_cover_iv).setVisibility(View.VISIBLE);
				}else{
					convertView.findViewById(R.id.grid_item_cover_iv).setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	private boolean hasVideo() {
		// The loop stops before the last index, skipping the trailing add placeholder; fewer than
		// two items means only that placeholder is present.
		if(items == null || items.size() < 2){
			return false;
		}else {
			for(int i = 0; i < items.size() - 1; i++){
				if("video".equals(items.get(i).mType)){
					return true;
				}
			}
			return false;
		}
	}

	private int getVideoPosition() {
		if(items == null || items.size() < 2){
			return -1;
		}else {
			for(int position = 0; position < items.size() - 1; position++){
				if("video".equals(items.get(position).mType)){
					return position;
				}
			}
			return -1;
		}
	}

	@Override
	public void setHiddenPosition(int position) {
		this.dragPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// Adjacent swaps shift the items in between by one step; for example, moving 0 to 2 in
		// [A,B,C,D] gives [B,A,C,D], then [B,C,A,D].
		MediaItem oldItem = items.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(items, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(items, i, i - 1);
			}
		}
		items.set(newPosition, oldItem);
	}

	@Override
	public int getItemViewType(int position) {
		// Edit mode makes every cell type 1, the last included, and getView then hides it;
		// otherwise the last cell is the add cell (type 2).
		if(editMode){
				return 1;
		}else{
			if(position == items.size() - 1){
				return 2;
			}else{
				return 0;
			}
		}
	}

	public void setListener(GridEventListener listener){
		this.listener = listener;
	}

	/**
	 * 让GridView进入编辑模式
	 */
	@Override
	public void setEditMode(boolean editMode){
		// Only the switch from normal into edit mode takes effect; while editing, calls are
		// ignored, so leaving goes through exitEditMode.
		if(!this.editMode){
			this.editMode = editMode;
			if(listener != null){
				listener.onEditModeChanged(editMode);
			}
		}
	}

	/**
	 * 移除一个节点的数据并刷新列表
	 */
	@Override
	public void removeItem(int position){
		items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode(){
		editMode = false;
		if(listener != null){
			listener.onEditModeChanged(editMode);
		}
		// The refresh re-inflates cells with normal layouts and shows the add cell again.
		notifyDataSetChanged();
	}

	private com.nostra13.universalimageloader.core.assist.ImageSize displayOptions3;


	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parennt) {
		// A position other than the parent's current child count gets a bare, unbound cell of grid
		// size.
		if(position != parennt.getChildCount()) {
			//仅按格子尺寸生成一个视图
			int btn = (DeviceInfo.screenWidth - DensityUtil.dpToPx(32.0F)) / 3;

        	convertView = inflater.inflate(R.layout.view_item_drap_grid, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(btn, btn));

			return convertView;
		}
		
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			convertView = inflater.inflate(R.layout.view_item_drap_grid, null);
			break;
		case 1:
			convertView = inflater.inflate(R.layout.view_item_drap_grid_edit, null);
			break;
		case 2:
			convertView = inflater.inflate(R.layout.view_item_grid_add, null);
			break;
		}

		// The add cell keeps its slot but stays invisible during edit mode.
		if(editMode && position == getCount() - 1){
			convertView.setVisibility(View.INVISIBLE);
		}else{
			convertView.setVisibility(View.VISIBLE);
		}

		//隐藏当前拖动的view
		if(position == dragPosition){
			convertView.setVisibility(View.INVISIBLE);
		}

		// Type 2, the add cell, has no item data to bind.
		if(type == 0 || type == 1){
			bindItemView(convertView, getItem(position), position);
		}

		return convertView;
	}

	@Override
	public boolean isEditMode() {
		return editMode;
	}

	// The last cell is the add cell and stays in place.
	@Override
	public boolean canDragLastItem() {
		return false;
	}
}
