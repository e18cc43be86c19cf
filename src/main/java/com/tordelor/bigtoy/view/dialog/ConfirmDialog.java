/*
 * Shows a centred two-button confirmation dialog whose title, message and button labels come from
 * a DialogConfig. setConfig and setRightClickListener only take effect if called before the dialog
 * is first shown, because onCreate inflates the layout and setupViews reads both only then. A null
 * config throws NullPointerException there. Blank config fields keep the text already in the
 * layout.
 */
package com.tordelor.bigtoy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.util.DialogConfig;

public class ConfirmDialog extends Dialog implements View.OnClickListener{

    private DialogConfig config;
    private View.OnClickListener rightClickListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog_Tip);
    }

    private void setupViews(){

        if(!TextUtils.isEmpty(config.title)){
            ((TextView)findViewById(R.id.dialog_title_tv)).setText(config.title);
        }

        if(!TextUtils.isEmpty(config.content)){
            ((TextView)findViewById(R.id.dialog_content_tv)).setText(config.content);
        }

        if(!TextUtils.isEmpty(config.leftText)){
            ((TextView)findViewById(R.id.dialog_left_btn)).setText(config.leftText);
        }

        if(!TextUtils.isEmpty(config.rightText)){
            ((TextView)findViewById(R.id.dialog_right_btn)).setText(config.rightText);
        }

        findViewById(R.id.dialog_left_btn).setOnClickListener(this);

        // A custom right listener replaces the dismissing handler, so this dialog no longer closes
        // itself on that button; the listener must close it if needed.
        if(rightClickListener != null){
            findViewById(R.id.dialog_right_btn).setOnClickListener(rightClickListener);
        }
        else{
            findViewById(R.id.dialog_right_btn).setOnClickListener(this);
        }
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setConfig(DialogConfig config){
        this.config = config;
    }

    @Override
    public void onClick(View view){

        // Both branches only dismiss; the right button reaches here only when no custom listener
        // was set.
        switch(view.getId()){
            case R.id.dialog_left_btn:
                dismiss();
                break;
            case R.id.dialog_right_btn:
                dismiss();
                break;
        }
    }

    /**
     * Creates, the dialog.
     *
     * @param savedInstanceState the last saved instance state of the Dialog,
     *                           or null if this is a freshly created Dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupViews, because every findViewById there searches this
        // layout.
        setContentView(R.layout.dialog_center_confirm);
        setupViews();
    }
}
