/*
 * A FrameLayout holding an ImageView reference that this class never assigns, so getImageView
 * returns null unless a subclass sets the field, as UserVedioSmallView_ does after inflating its
 * layout.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UserVedioSmallView extends FrameLayout
{
    ImageView imageView;
    public UserVedioSmallView(Context context)
    {
        super(context);
    }
    
    public UserVedioSmallView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public UserVedioSmallView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ImageView getImageView()
    {
        return imageView;
    }

}
