package com.tordelor.bigtoy.emojikeyboard;

import com.tordelor.bigtoy.R;

/**
 * Drawables of the emoji pages: the delete key and the page indicator dots (d1 idle, d2 selected).
 */
public final class EmoticonIds {
    public static final int emoticon_delete = R.drawable.emoticon_delete;
    public static final int d1 = R.drawable.d1;
    public static final int d2 = R.drawable.d2;
}
