/*
 * A FrameLayout for the add-to-feed item. It holds a title, camera and albums labels, a button row
 * and an add button, which FeedAddLayout_ binds after inflation. The class declares itself a click
 * listener.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedAddLayout extends FrameLayout implements View.OnClickListener {
    TextView titleText;
    TextView cameraText;
    TextView albumsText;
    LinearLayout buttonLayout;
    ImageView addButton;

    public FeedAddLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAddLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
    }

}
