/*
 * A removable part label made of an icon, a title and a delete button. setInfo stores the PartItem
 * and shows its name. removeFromParent reports that item to the hosting Context and then detaches
 * the view. Touch origin and offsets are stored through setters, and attachTouchListener installs
 * a LeftDragListener bound to this view.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.model.PartItem;

public class PartViewLeft extends LinearLayout{

    ImageView iconView;
    TextView titleText;
    ImageView deleteButton;

    int offsetX;
    int offsetY;
    float touchDownX;
    float touchDownY;
    PartItem info;


    public PartViewLeft(Context context) {
        super(context);
    }

    private void setText(String text) {
        titleText.setText(text);
    }

    /**
     * The Context must implement OnItemSelectedListener and the parent must be a ViewGroup. The
     * item is reported while the view is still attached.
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
        setOnTouchListener(new LeftDragListener(this));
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

    public void setInfo(PartItem itemInfo){
        info = itemInfo;
        setText(info.mName);
    }
}
