/*
 * Forwards every click on the view it is set on to the generated activity's onMoreClick method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class ChatMoreClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatMoreClickListener(ChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onMoreClick();
    }
}
