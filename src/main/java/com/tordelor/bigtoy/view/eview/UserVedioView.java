/*
 * A FrameLayout with an ImageView reference it never assigns; getImageView returns null until a
 * subclass such as UserVedioView_ binds it after inflation.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UserVedioView extends FrameLayout
{
    ImageView imageView;

    public UserVedioView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UserVedioView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ImageView getImageView()
    {
        return imageView;
    }

}
