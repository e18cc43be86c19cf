/*
 * Shows a topic page in a web fragment, with a share button in the title bar. TopicWebActivity_
 * fills url and topicDetail before this onCreate body runs; saved state supplies them only when
 * url is still empty. loadWebPage resolves relative urls against the site URL, then either loads
 * the fragment into R.id.frame or closes the activity. The fragment reports strings back through
 * onValue, which sets the title.
 */
package com.tordelor.bigtoy.activity.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.StringListener;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.content.ActivityItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.fragment.common.TencentWebFragment;
import com.tordelor.bigtoy.fragment.common.TencentWebFragment_;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.ServerConfig;

public class TopicWebActivity extends BaseFragmentActivity implements StringListener {

    private static final String TAG = TopicWebActivity.class.getSimpleName();
    TextView rightIcon;

    EmojiTextView titleText;

    String url = null;

    Topic topicDetail;

    /**
     * Receives strings through the callback field set in loadWebPage; each one becomes the visible
     * title.
     */
    @Override
    public void onValue(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    void goBack() {
        onBackPressed();

    }


    void shareTopic() {
        // The share dialog opens only when ensureLoggedIn returns false, and it shares the current
        // url.
        if (!LoginView.ensureLoggedIn(this)) {
            DialogHelper.showMoreBottomDialog(this, new ActivityItem(url)).show();
        }
    }

    protected void loadWebPage() {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setText(R.string.share);

        // Only an http or HTTP prefix counts as absolute. For example, "/topic/7" becomes the site
        // URL plus "/topic/7", and an empty url gets the bare site URL.
        if (url != null && !(url.startsWith("http") || url.startsWith("HTTP"))) {
            url = ServerConfig.getSiteUrl() + url;
        }
        Logger.logVerbose(TAG, "url = " +url);
        if (!TextUtils.isEmpty(url)) {
            TencentWebFragment tencentWebFragment = TencentWebFragment_.builder().arg("url", url).buildFragment();
            tencentWebFragment.callback = this;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame, tencentWebFragment);
            ft.commit();
        } else {
            // A null url ends the activity, since there is nothing to load.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is used only when no url arrived through the intent.
        if (TextUtils.isEmpty(url) && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            topicDetail = (Topic) savedInstanceState.getSerializable("topic_detail");
       }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putSerializable("topic_detail", topicDetail);
    }

}
