/*
 * Forwards every item click in an AdapterView to the adapter's openTagOrFeed, passing only the
 * parent view; the clicked position, row and id are ignored.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements android.widget.AdapterView.OnItemClickListener{

	final TalkMessageAdapter adapter;
	
	ChatItemClickListener(TalkMessageAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.openTagOrFeed(parent);		
	}
}
