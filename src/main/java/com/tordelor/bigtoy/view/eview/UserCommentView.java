/*
 * A LinearLayout with two EmojiTextView fields, for content and name, and a TextView for the time.
 * Only the name view is exposed, through getNameView.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

public class UserCommentView extends LinearLayout{

    EmojiTextView contentView;
    EmojiTextView nameView;
    TextView timeView;

    public UserCommentView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCommentView(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
    }

    public EmojiTextView getNameView() {
        return nameView;
    }
}
