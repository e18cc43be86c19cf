/*
 * Runs topic creation as a stack of full-screen fragments in android.R.id.content. onCreate adds
 * the first step, and publishTopic moves on to the publish step with the entered name and brief.
 * The brand id comes from the intent or from saved state and is kept across recreation. The first
 * step gets it as it is; the publish step gets it only when it is not -1.
 */
package com.tordelor.bigtoy.activity.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.fragment.topic.CreateTopicFragment;
import com.tordelor.bigtoy.fragment.topic.CreateTopicFragment_;
import com.tordelor.bigtoy.fragment.topic.CreateTopicPublishFragment;
import com.tordelor.bigtoy.fragment.topic.CreateTopicPublishFragment_;

import java.util.List;

/**
 * 创建话题
 */
public class CreateTopicActivity extends BaseFragmentActivity {

    /**
     * -1 stands for no brand, matching the default used when reading the intent and saved state.
     */
    private long brandId;

    // 判断Fragment是否添加
    private boolean isFragmentAdded(Fragment fragment) {

        // getFragments can return null, which counts as not added.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments != null && fragments.contains(fragment);
    }

    // 切换Fragment
    public void showFragment(Fragment frag) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right_300, R.anim.out_from_left_300, R.anim.in_from_left_300, R.anim.out_from_right_300);
        // A fragment already in the manager is shown again; a new one replaces whatever fills the
        // content area.
        if (isFragmentAdded(frag)) {
            fragmentTransaction.show(frag);
        } else {
            fragmentTransaction.replace(android.R.id.content, frag);
        }

        // Every switch goes on the back stack, so Back returns to the previous step with the pop
        // animations.
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();
    }

    // 发布话题
    public void publishTopic(String topicName, String topicBrief) {
        CreateTopicPublishFragment frag;
        if (brandId != -1) {
            frag = CreateTopicPublishFragment_.builder().arg("topic_name", topicName).arg("topic_brief", topicBrief).arg("brand_id", brandId).createFragment();
        } else {
            frag = CreateTopicPublishFragment_.builder().arg("topic_name", topicName).arg("topic_brief", topicBrief).createFragment();
        }
        showFragment(frag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandId = getIntent().getLongExtra("brand_id", -1);
        // Once the activity is recreated, the saved value overrides the intent value.
        if (savedInstanceState != null) {
            long savedBrandId = savedInstanceState.getLong("brand_id", -1);
            brandId = savedBrandId;
       }
        // After recreation the fragment manager restores the fragments itself, so adding the first
        // step again would stack a duplicate.
        if (savedInstanceState == null) {
            CreateTopicFragment frag = CreateTopicFragment_.builder().arg("brand_id", brandId).createFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("brand_id", brandId);
    }
}
