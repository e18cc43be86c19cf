/*
 * Non-cancelable dialog showing download progress as percentage text and a progress bar. Its
 * cancel button stops the download; its confirm button records that the user chose to continue in
 * the background. updateProgress must be called only after the dialog has been shown, since the
 * views are looked up in onCreate.
 */
package com.tordelor.bigtoy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import java.text.DecimalFormat;

/**
 * 下载进度提示对话框
 */
public class DownloadProgressDialog extends Dialog {

    private TextView contentText;
    private ProgressBar progressBar;

    /**
     * Package-private so DownloadConfirmListener can set it; it stays false when the user cancels.
     */
    boolean confirmed = false;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.Dialog_Tip);
    }

    private void initViews(){
        contentText = (TextView) findViewById(R.id.dialog_content_tv);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progressbar);
        findViewById(R.id.dialog_left_btn).setOnClickListener(new DownloadCancelListener(this));
        findViewById(R.id.dialog_right_btn).setOnClickListener(new DownloadConfirmListener(this));
    }

    /**
     * 刷新下载进度
     */
    public void updateProgress(int progress, int maxValue){

        DecimalFormat df = new DecimalFormat("#0.00");

        // For example, progress 512 with maxValue 2048 gives 25.0, formatted as "25.00%". A
        // maxValue of 0 does not throw, because the division is done in double.
        String progressText = df.format(progress * 100D / maxValue) + "%";
        contentText.setText(progressText);
        progressBar.setMax(maxValue);
        progressBar.setProgress(progress);
    }

    /**
     * 用户是否已经确认了该下载任务在后台进行
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        // Back and outside taps cannot close it, so only the two buttons end the dialog.
        setCancelable(false);
        initViews();
    }

}
