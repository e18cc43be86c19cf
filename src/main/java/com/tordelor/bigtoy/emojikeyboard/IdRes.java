/*
 * Copies R.id values into constant fields, so the emoji keyboard code reaches its views through
 * this one class; each field equals its R.id counterpart.
 */
package com.tordelor.bigtoy.emojikeyboard;

import com.tordelor.bigtoy.R;

/**
 * View ids of the emoji keyboard (the same values as ViewIds, which public.xml keeps fixed).
 */
public final class IdRes {
    public static final int emoji_fragments_container = R.id.emoji_fragments_container;
    public static final int emoji_edit_text = R.id.emoji_edit_text;
    public static final int emoji_keyboard = R.id.emoji_keyboard;
    public static final int emoji_keyboard_switch_btn = R.id.emoji_keyboard_switch_btn;
    /**
     * The four tab ids carry their order, 0 to 3, in their names.
     */
    public static final int emojis_tab_0_emoticon = R.id.emojis_tab_0_emoticon;
    public static final int emojis_tab_1_nature = R.id.emojis_tab_1_nature;
    public static final int emojis_tab_2_artificial = R.id.emojis_tab_2_artificial;
    public static final int emojis_tab_3_transport = R.id.emojis_tab_3_transport;
    public static final int send_btn = R.id.send_btn;
}
