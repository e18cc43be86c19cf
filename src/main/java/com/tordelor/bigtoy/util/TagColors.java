/*
 * Holds four fixed colors, parsed once from hex strings in a static initializer and exposed as a
 * public array indexed from 0 to 3.
 */
package com.tordelor.bigtoy.util;

import android.graphics.Color;

public class TagColors
{

    public TagColors()
    {
    }

    public static final int tagColors[];

    static 
    {
        tagColors = (new int[] {
            Color.parseColor("#FFDF43"), Color.parseColor("#9288DF"), Color.parseColor("#8BECD4"), Color.parseColor("#3CC7E6")
        });
    }
}
