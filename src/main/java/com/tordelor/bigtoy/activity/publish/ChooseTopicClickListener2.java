/*
 * Click handler that sends every click on its view to goBack on the ChooseTopicActivity_ instance
 * it was built with.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class ChooseTopicClickListener2 implements View.OnClickListener {
    final ChooseTopicActivity_ activity;

    ChooseTopicClickListener2(ChooseTopicActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBack();
    }
}
