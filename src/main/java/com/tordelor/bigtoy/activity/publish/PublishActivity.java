/*
 * Host screen for composing a feed post: it keeps the topic, adds the compose fragment on first
 * start and can push a preview fragment over it. Publishing saves a draft to app preferences and
 * binds PublishService through a new connection, unbinding any earlier one; onDestroy releases
 * that binding. Results from picker screens arrive through onNewIntent and go to the compose
 * fragment. Back presses go to the fragment first. Once exit is enabled and no preview is stacked,
 * they open a confirmation dialog.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;
import com.tordelor.bigtoy.fragment.publish.PublishPreFragment;
import com.tordelor.bigtoy.fragment.publish.PublishPreFragment_;
import com.tordelor.bigtoy.fragment.publish.PublishPreviewFragment;
import com.tordelor.bigtoy.fragment.publish.PublishPreviewFragment_;
import com.tordelor.bigtoy.service.publish.PublishBinder;
import com.tordelor.bigtoy.service.publish.PublishDraft;
import com.tordelor.bigtoy.service.publish.PublishService;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.view.dialog.ConfirmDialog;

import java.util.ArrayList;

public class PublishActivity extends BaseFragmentActivity {

    private static final String TAG = PublishActivity.class.getSimpleName();

    Topic topic;

    /**
     * Set only by enableExit; while false, back on the root screen leaves without the dialog.
     */
    private boolean finishRequested = false;

    PublishPreFragment preFragment;

    ServiceConnection serviceConnection;

    PublishBinder publishService;

    ConfirmDialog exitDialog;

    public void enableExit() {
        finishRequested = true;
    }

    public void showPreview(FeedPublishInfo info) {
        // The preview is added over android.R.id.content and the compose fragment is only hidden,
        // so its state survives; with the back stack entry, back pops the preview and shows the
        // compose fragment again.
        PublishPreviewFragment fragment = PublishPreviewFragment_.builder().arg("data", info).build();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so popping slides the other
        // way.
        transaction.setCustomAnimations(R.anim.in_from_right_300, R.anim.out_from_left_300,
                R.anim.in_from_left_300, R.anim.out_from_right_300);
        transaction.add(android.R.id.content, fragment);
        transaction.hide(preFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void startPublish(FeedPublishInfo info) {
        // 执行发布
        AppPrefs.setPublishInfo(new PublishDraft(info.mFeedEditInfo, info.mFeedTags, topic));

        // Unbinding the previous connection first keeps at most one binding alive when publish
        // runs more than once.
        if (serviceConnection != null)
            unbindService(serviceConnection);
        serviceConnection = new PublishServiceConnection(this);
        this.bindService(new Intent(this, PublishService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onBackPressed() {
        // Back is offered in order, first to close the fragment's keyboard and then to the
        // fragment itself; the activity acts only if neither consumes it.
        boolean result = false;
        if (preFragment != null) {
            result = preFragment.hideKeyboard();
        }
        if (result == false) {
            if (preFragment != null) {
                result = preFragment.consumeBackPress();
            }
        }

        if (!result) {
            // With a preview on the back stack, super pops it instead of showing the dialog.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && finishRequested) {
                // The dialog is built once and reused. It cannot be cancelled, so only its buttons
                // close it, and its right button goes to PublishDismissClickListener.
                if (exitDialog == null) {
                    exitDialog = new ConfirmDialog(this);
                    exitDialog.setConfig(new DialogConfig("提示", null, null, "退出将失去这些操作记录，\n确认退出吗？"));
                    exitDialog.setRightClickListener(new PublishDismissClickListener(this));
                    exitDialog.setCancelable(false);
                }
                exitDialog.show();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the topic from the launching intent. A restore reads it from the
        // saved state and finds the fragment already re-added under the tag "publish_pre", so it
        // is not added twice.
        if (savedInstanceState == null) {
            topic = (Topic) getIntent().getSerializableExtra("topic_detail");
        } else {
            topic = (Topic) savedInstanceState.getSerializable("topic_detail");
            preFragment = (PublishPreFragment) getSupportFragmentManager().findFragmentByTag("publish_pre");
        }
        if (preFragment == null) {
            preFragment = PublishPreFragment_.builder().arg("topic_detail", topic).build();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, preFragment, "publish_pre").commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in startPublish together with the activity.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        serviceConnection = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are checked in a fixed order: a Model under "data", then a "topics" list, then
        // "data_list". Only the first match is handled, and without a fragment nothing happens.
        if (intent.getSerializableExtra("data") != null
                && intent.getSerializableExtra("data") instanceof Model) {
            Model item = (Model) intent.getSerializableExtra("data");
            ArrayList<String> selectedList = intent.getStringArrayListExtra("extra_data");
            // When a selection list comes along, it replaces the fragment's selectedToys before
            // the new item is added.
            if (selectedList != null && preFragment != null) {
                preFragment.selectedToys = selectedList;
            }
            if (preFragment != null) {
                preFragment.addToy(item);
            }
        } else if (intent.getSerializableExtra("topics") != null
                && intent.getSerializableExtra("topics") instanceof ArrayList) {
            ArrayList topics = (ArrayList) intent.getSerializableExtra("topics");
            if (preFragment != null) {
                preFragment.setTopics(topics);
            }
        } else if (intent.getSerializableExtra("data_list") != null
                && intent.getSerializableExtra("data_list") instanceof ArrayList) {
            ArrayList list = (ArrayList) intent.getSerializableExtra("data_list");
            if (preFragment != null) {
                preFragment.addMediaItems(list);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the topic for the restore branch of onCreate.
        outState.putSerializable("topic_detail", topic);
    }

}
