/*
 * Gathers the emoji keyboard's layout resource ids as constants in one class.
 */
package com.tordelor.bigtoy.emojikeyboard;

import com.tordelor.bigtoy.R;

public final class EmojiLayouts {
    public static final int emoji_grid = R.layout.emoji_grid;
    public static final int emoji_item = R.layout.emoji_item;
}
