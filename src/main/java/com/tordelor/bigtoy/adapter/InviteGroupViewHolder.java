/*
 * Holds one group row's icon, name, send button and sent label.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InviteGroupViewHolder {
    ImageView headerImage;
    TextView nameText;
    TextView inviteButton;
    TextView invitedText;
}
