/*
 * A tab title with a separator on each side. setSelection shows the separators and dark text for
 * the selected tab. Its fields are bound by TitleBarItem_ after inflation.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarItem extends RelativeLayout {

    TextView titleText;
    View rightSeparator;
    View leftSeparator;

    public TitleBarItem(Context context) {
        super(context);
    }

    public TitleBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Unselected separators are INVISIBLE, so they keep their space. Unselected text uses the same
     * grey with alpha 0x80, about half opaque.
     */
    public void setSelection(boolean selected) {
        leftSeparator.setVisibility(selected ? VISIBLE : INVISIBLE);
        rightSeparator.setVisibility(selected ? VISIBLE : INVISIBLE);
        titleText.setTextColor(selected ? Color.parseColor("#4B4B4B") : Color.parseColor("#804B4B4B"));
    }

    public void setText(String text){
        this.titleText.setText(text);
    }

}
