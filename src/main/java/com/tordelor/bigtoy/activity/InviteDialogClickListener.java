/*
 * Handles the confirm dialog's right button after a topic is created. It opens the invite-or-share
 * screen with the topic as data, a header flag and type 100, then dismisses the dialog held on the
 * activity.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class InviteDialogClickListener implements OnClickListener{

	final CreateTopicCallback callback;
	
	InviteDialogClickListener(CreateTopicCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(
				callback.connection.activity,
				InviteOrShareToDwjFriendsActivity.class);
		i.putExtra("data", callback.connection.activity.tag);
		i.putExtra("need_header", true);
		i.putExtra("type", 100);
		callback.connection.activity.startActivity(i);
		callback.connection.activity.confirmDialog.dismiss();
	}
	
}
