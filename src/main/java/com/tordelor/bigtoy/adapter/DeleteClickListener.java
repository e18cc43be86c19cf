/*
 * Forwards a tap on a grid cell's delete button to the adapter's listener, passing the cell
 * position captured when binding.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final DragGridAdapter adapter;
	final int position;

	DeleteClickListener(DragGridAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}

	@Override
	public void onClick(View paramView) {
		if(adapter.listener != null){
			adapter.listener.onItemDelete(position);
		}
	}
}
