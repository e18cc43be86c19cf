/*
 * Click listener that passes every tap on its view to openPublishActivity on the topic activity it
 * was built with, ignoring which view was tapped.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class ChooseTopicClickListener
        implements View.OnClickListener
{

    final ChooseTopicActivity_ activity;

    ChooseTopicClickListener(ChooseTopicActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPublishActivity();
    }

}
