package com.tordelor.bigtoy.emojikeyboard;

import com.tordelor.bigtoy.R;

/**
 * Icons of the keyboard / emoji switch button.
 */
public final class DrawableRes {
    public static final int send_keyborad = R.drawable.send_keyborad;
    public static final int send_emoticon = R.drawable.send_emoticon;
}
