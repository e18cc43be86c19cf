/*
 * Caches one invite row's avatar, name, action button and sent-state label.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InviteFriendViewHolder {
    ImageView headerImage;
    TextView nameText;
    TextView inviteButton;
    TextView invitedText;
}
