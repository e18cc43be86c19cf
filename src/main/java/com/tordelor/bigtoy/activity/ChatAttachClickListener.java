/*
 * Forwards every click on the view it is set on to the generated activity's onAttachClick method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class ChatAttachClickListener implements View.OnClickListener {

    final ChatActivity_ activity;

    ChatAttachClickListener(ChatActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onAttachClick();
    }
}
