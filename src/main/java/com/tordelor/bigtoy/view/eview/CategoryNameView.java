/*
 * A RelativeLayout that shows one category name between a top and a bottom image, and keeps a list
 * of details handed in by the caller. Its view fields stay unset until CategoryNameView_ inflates
 * the layout and binds them, so setText must not run before that.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryNameView extends RelativeLayout{
    ImageView topImage;
    ImageView bottomImage;
    TextView contentText;

    public ArrayList details;

    public CategoryNameView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public CategoryNameView(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    public void setDetails(ArrayList details){
        this.details = details;
    }

    public void setText(String text){
        this.contentText.setText(text);
    }
}
