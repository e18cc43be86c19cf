/*
 * Image span standing for a mentioned user inside text. It carries the user id, name and display
 * text next to the drawable so they can be read back from the span.
 */
package com.tordelor.bigtoy.adapter;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MentionImageSpan extends ImageSpan {

    Long userId;
    private String key;
    private String name;

    public MentionImageSpan(Drawable b, Long userId, String name,
                            String displayText) {
        super(b);
        this.userId = userId;
        // key stores the displayText argument, not the name.
        this.key = displayText;
        this.name = name;
    }

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

}
