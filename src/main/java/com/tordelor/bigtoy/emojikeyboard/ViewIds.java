/*
 * Defines named int constants, grouped by blank lines, that other code reads by name. Every value
 * lies between 0x7f0b0000 and 0x7f0b0102, and no two constants share a value. Each is a static
 * final int set to a literal, so the Java compiler copies the number into every class that uses
 * it; a change here reaches those classes only when they are recompiled.
 */
package com.tordelor.bigtoy.emojikeyboard;

/**
 * Final, so it cannot be subclassed; it declares no methods and no instance state, only the
 * constants below.
 */
public final class ViewIds {

    /**
     * Source order does not follow value order: search_bar is 0x7f0b0044 yet is declared after
     * search_badge at 0x7f0b0045, so neighbouring declarations need not hold neighbouring values.
     */
    public static final int action_bar_title=0x7f0b0035;
    public static final int action_bar_subtitle=0x7f0b0036;
    public static final int action_mode_close_button=0x7f0b0037;
    public static final int activity_chooser_view_content=0x7f0b0038;
    public static final int list_item=0x7f0b003c;
    public static final int progress_circular=0x7f0b0007;
    public static final int progress_horizontal=0x7f0b0008;
    public static final int expand_activities_button=0x7f0b0039;
    public static final int image=0x7f0b003a;
    public static final int default_activity_button=0x7f0b003b;
    public static final int icon=0x7f0b003d;
    public static final int title=0x7f0b003e;
    public static final int edit_query=0x7f0b0043;
    public static final int search_badge=0x7f0b0045;
    public static final int search_bar=0x7f0b0044;
    public static final int search_button=0x7f0b0046;
    public static final int search_close_btn=0x7f0b004b;
    public static final int search_edit_frame=0x7f0b0047;
    public static final int search_mag_icon=0x7f0b0048;
    public static final int search_plate=0x7f0b0049;
    public static final int search_src_text=0x7f0b004a;
    public static final int submit_area=0x7f0b004c;
    public static final int search_go_btn=0x7f0b004d;
    public static final int search_voice_btn=0x7f0b004e;


    public static final int collapseActionView=0x7f0b001e;

    /**
     * The six constants from disableHome to useLogo hold the consecutive values 0x7f0b0010 to
     * 0x7f0b0015.
     */
    public static final int disableHome=0x7f0b0010;
    public static final int homeAsUp=0x7f0b0011;
    public static final int showCustom=0x7f0b0012;
    public static final int showHome=0x7f0b0013;
    public static final int showTitle=0x7f0b0014;
    public static final int useLogo=0x7f0b0015;
    /**
     * listMode and tabMode are 0x7f0b000d and 0x7f0b000f; normal, declared much lower, fills
     * 0x7f0b000e between them.
     */
    public static final int listMode=0x7f0b000d;
    public static final int tabMode=0x7f0b000f;
    public static final int action_bar_root=0x7f0b002d;
    public static final int action_context_bar=0x7f0b0030;
    public static final int action_bar_overlay_layout=0x7f0b0032;
    public static final int home=0x7f0b0004;
    public static final int up=0x7f0b0034;
    public static final int top_action_bar=0x7f0b0033;
    public static final int action_bar=0x7f0b002f;
    public static final int action_bar_activity_content=0x7f0b0000;
    public static final int action_bar_container=0x7f0b002e;
    public static final int split_action_bar=0x7f0b0031;



    public static final int dialog=0x7f0b002b;
    public static final int dropdown=0x7f0b002c;



    public static final int radio=0x7f0b0042;
    public static final int checkbox=0x7f0b0040;
    public static final int shortcut=0x7f0b0041;
    public static final int expanded_menu=0x7f0b003f;



    public static final int action_menu_divider=0x7f0b0001;
    public static final int action_menu_presenter=0x7f0b0002;



    /**
     * beginning, end, middle and none take 0x7f0b0019 to 0x7f0b001c in declaration order.
     */
    public static final int beginning=0x7f0b0019;
    public static final int end=0x7f0b001a;
    public static final int middle=0x7f0b001b;
    public static final int none=0x7f0b001c;



    /**
     * always, collapseActionView (declared above), ifRoom, never and withText together fill
     * 0x7f0b001d to 0x7f0b0021.
     */
    public static final int always=0x7f0b001d;
    public static final int ifRoom=0x7f0b001f;
    public static final int never=0x7f0b0020;
    public static final int withText=0x7f0b0021;



    /**
     * Leaving out normal, the constants from emoji_keyboard down to emoji_item cover 0x7f0b00f2 to
     * 0x7f0b0102, each value once with none skipped.
     */
    public static final int emoji_keyboard=0x7f0b00fc;
    public static final int emoji_keyboard_switch_btn_layout=0x7f0b00f7;
    public static final int emoji_keyboard_switch_btn=0x7f0b00fa;
    public static final int send_btn=0x7f0b00f9;

    public static final int pager_indicator=0x7f0b00f4;

    public static final int emoji_keyboard_img=0x7f0b00fb;
    public static final int emojis_tab=0x7f0b00fd;
    /**
     * The four tab constants take 0x7f0b00ff to 0x7f0b0102 in the order of their numeric suffixes,
     * so tab n equals emojis_tab_0_emoticon plus n.
     */
    public static final int emojis_tab_0_emoticon=0x7f0b00ff;
    public static final int emojis_tab_1_nature=0x7f0b0100;
    public static final int emojis_tab_2_artificial=0x7f0b0101;
    public static final int emojis_tab_3_transport=0x7f0b0102;

    public static final int tabs_rg=0x7f0b00fe;

    public static final int normal=0x7f0b000e;

    public static final int emoji_fragments_container=0x7f0b00f2;
    public static final int emoji_pager=0x7f0b00f3;

    public static final int emoji_edit_text_container_layout=0x7f0b00f6;
    public static final int emoji_edit_text=0x7f0b00f8;
    public static final int emoji_item=0x7f0b00f5;

    /**
     * emoji_frame stands apart from the emoji block, at 0x7f0b0081.
     */
    public static final int emoji_frame=0x7f0b0081;
}
