/*
 * Holds the part-edit screen's view fields and the EditInfo being edited, and supplies the actions
 * its listeners call. Those actions remove a part, return the info under one of two result codes,
 * close the screen, or show the move title.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseActivity;
import com.tordelor.bigtoy.model.entity.EditInfo;
import com.tordelor.bigtoy.model.PartItem;

public class PartEditActivity
        extends BaseActivity
{

    ImageView bgImage;
    
    TextView titleText;
    
    FrameLayout titleLayout;
    
    TextView completeButton;
    
    FrameLayout moveLayout;
    
    EditInfo info;
    
    String text;

    void close()
    {
        finish();
    }
    
    /**
     * Mutates the list inside info directly, so the change is part of what returnEditedInfo or
     * returnMovedInfo sends back; info must already be loaded, or this throws.
     */
    public void removePart(PartItem p) {
        info.mPartList.remove(p);
    }
    
    void returnEditedInfo() {
        Intent data = new Intent();
        data.putExtra("info", info);
        // Edits and moves each return the same info under a different result code, so the caller
        // can tell which path finished.
        setResult(34284723, data);
        finish();
    }
    
    void returnMovedInfo() {
        Intent data = new Intent();
        data.putExtra("info", info);
        setResult(3424901, data);
        finish();
    }

    void showMoveTitle() {
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setText(getResources().getString(R.string.complete));
        titleText.setText(getResources().getString(R.string.part_move_title));

        Handler handler = new Handler();
        // The runnable goes to a Handler bound to the calling thread's looper and runs about 100
        // ms later, after the title text has been set.
        handler.postDelayed(new ShowTitleRunnable(this), 100);
    }

}
