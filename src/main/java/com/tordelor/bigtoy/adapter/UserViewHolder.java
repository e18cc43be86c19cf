/*
 * Caches one user row's avatar image and name text.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    ImageView icon;
    TextView nameText;
}
