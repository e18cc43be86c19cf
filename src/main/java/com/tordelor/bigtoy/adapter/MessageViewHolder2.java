/*
 * Holds one message row's child views; which fields get filled depends on the inflated layout, and
 * the rest stay null.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder2 {
    ImageView userIcon;
    ImageView pointIcon;
    TextView timeText;
    TextView detailText;
    //share feed
    ImageView feedImage;
    TextView feedText;
    ImageView feedVideo;
    ImageView feedFrame;
    //user name
    TextView userName;
    //owner feed
    LinearLayout usersLayout;
}
