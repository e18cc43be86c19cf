/*
 * The right-hand counterpart of PartViewLeft: a removable part label with an icon, a title and a
 * delete button. It holds a PartItem set through setInfo and stores a touch origin and offsets.
 * attachTouchListener installs a PartViewRightTouchListener. It can also report its own natural
 * width.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.model.PartItem;

public class PartViewRight extends LinearLayout {

    ImageView deleteButton;
    TextView titleText;
    ImageView iconView;

    int offsetX;
    int offsetY;
    float touchDownX;
    float touchDownY;

    PartItem info;

    public PartViewRight(Context context) {
        super(context);
    }

    private void setText(String text) {
        titleText.setText(text);
    }

    /**
     * Reports the item to the Context, which must implement OnItemSelectedListener, before
     * detaching from a ViewGroup parent.
     */
    void removeFromParent() {
        ((OnItemSelectedListener) this.getContext()).onItemSelected(info);
        ((ViewGroup) this.getParent()).removeView(this);
    }

    public void setTouchOrigin(float touchDownX,float touchDownY){
        this.touchDownX = touchDownX;
        this.touchDownY = touchDownY;
    }

    public void setOffset(int offsetX,int offsetY){
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void attachTouchListener(){
        setOnTouchListener(new PartViewRightTouchListener(this));
    }

    public int getParentHeight(){
        return ((ViewGroup)getParent()).getHeight();
    }

    public int getParentWidth() {
        return ((ViewGroup)getParent()).getWidth();
    }

    public String getText() {
        return titleText.getText().toString();
    }

    /**
     * Measures the whole view, not only the title, with unconstrained specs, so the result is its
     * natural width. This overwrites the view's last measured size.
     */
    public int getTextWidth() {
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        measure(w, h);
        return getMeasuredWidth();
    }

    public void setInfo(PartItem info){
        this.info = info;
        setText(info.mName);
    }

}
