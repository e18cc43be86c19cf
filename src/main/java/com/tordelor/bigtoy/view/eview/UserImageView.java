/*
 * An ImageView subclass adding no behavior: both constructors forward their arguments unchanged,
 * and each needs an AttributeSet, as layout inflation supplies.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用户头像的custom
 */
public class UserImageView extends ImageView {

    public UserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
