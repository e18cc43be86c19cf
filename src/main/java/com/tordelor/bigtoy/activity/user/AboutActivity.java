/*
 * Shows the about screen. Once the layout exists, it fills the version label from
 * DensityUtil.getVersionName plus an optional channel read from the app's manifest meta-data. It
 * also wires the website label to AboutClickListener, which calls back into sendFeedbackEmail. Any
 * touch that no child view consumes closes the screen.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.util.DensityUtil;

/**
 * 关于我们信息界面
 */
public class AboutActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_aboutus);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        TextView textView = (TextView)findViewById(R.id.seetings_version);
        String version = DensityUtil.getVersionName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel stays null when the package lookup fails, so the label is then shown without
        // the channel suffix.
        String channel = null;
        if(appInfo != null) {
            channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
        }

        // Example: version 1.2 with channel abc shows 版本: 1.2_abc, and with no channel it shows
        // 版本: 1.2. An empty version clears the label whatever the channel is.
        if(StringUtils.isNotEmpty(version)) {
            if(TextUtils.isEmpty(channel)) {
                textView.setText("版本: " + version);
            } else {
                textView.setText("版本: " + version + "_" + channel);
            }
        } else {
            textView.setText("");
        }

        findViewById(R.id.settings_website_tv).setOnClickListener(new AboutClickListener(this));
    }

    /**
     * Activity.onTouchEvent only receives touches that no view handled, so tapping blank space
     * dismisses the page; returning true marks the event consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Builds an ACTION_SEND intent whose recipient list is the single string resource, and wraps
     * it in a chooser so the user picks the app.
     */
    void sendFeedbackEmail() {
        String[] mailto = { getString(R.string.dawanju_website) };
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
        startActivity(Intent.createChooser(sendIntent, "发送邮件给大玩具"));
    }
}
