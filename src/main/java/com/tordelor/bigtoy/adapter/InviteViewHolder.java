package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one invite row's views on the row root's tag.
 */
class InviteViewHolder {
	ImageView avatar;
	TextView  username;
	TextView  inviteButton;
}
