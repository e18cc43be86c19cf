/*
 * Forwards every click on the view it is set on to the generated activity's onVoiceClick method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class ChatVoiceClickListener implements View.OnClickListener {

    final ChatActivity_ activity;

    ChatVoiceClickListener(ChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onVoiceClick();
    }
}
