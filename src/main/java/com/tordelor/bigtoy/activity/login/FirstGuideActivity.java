/*
 * Hosts the first-run guide as a stack of fragments in the content area. Each fragment is created
 * on first use and cached in a field. showFragment either shows a fragment again or adds it, hides
 * the one it replaces, and records the step on the back stack. onBackPressed walks a fixed
 * priority list of cases, and onCreate recovers the guide fragment after recreation so it is not
 * added twice.
 */
package com.tordelor.bigtoy.activity.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.fragment.guide.ChooseCarFragment;
import com.tordelor.bigtoy.fragment.guide.EditFragment;
import com.tordelor.bigtoy.fragment.guide.GuideFragment;
import com.tordelor.bigtoy.fragment.guide.PublishFragment;
import com.tordelor.bigtoy.fragment.guide.UnlikeFragment;
import com.tordelor.bigtoy.util.Logger;

import java.util.List;

public class FirstGuideActivity extends BaseFragmentActivity {
    private static final String TAG = FirstGuideActivity.class.getSimpleName();

    GuideFragment guideFragment = null;
    ChooseCarFragment chooseCarFragment = null;
    UnlikeFragment unlikeFragment = null;
    EditFragment editFragment = null;
    PublishFragment publishFragment = null;


    private boolean isFragmentAdded(Fragment f) {
        List<Fragment> fl = getSupportFragmentManager().getFragments();
        // A null fragment list counts as not added.
        return (fl != null) && (fl.contains(f));
    }

    public void showEditFragment() {
        if (editFragment == null) {
            editFragment = new EditFragment();
        }
        // publishFragment may still be null here, in which case nothing is hidden.
        showFragment(editFragment, publishFragment);
    }

    public void showFragment(Fragment f, Fragment hiddenFragment) {
        Logger.logError(TAG, "showNext :: " + getSupportFragmentManager().getFragments());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right_300, R.anim.out_from_left_300,
                R.anim.in_from_left_300, R.anim.out_from_right_300);
        if (isFragmentAdded(f)) {
            transaction.show(f);
        } else {
            transaction.add(android.R.id.content, f);
        }

        // Pushing every transition onto the back stack lets the default back press undo it,
        // reversing both the add or show and the hide.
        transaction.addToBackStack(null);
        if (hiddenFragment != null) {
            transaction.hide(hiddenFragment);
        }
        transaction.commit();
    }

    public void showPublishFragment(Fragment hiddenFragment, Model model) {
        if (publishFragment == null) {
            publishFragment = new PublishFragment();
        }
        // The car model is set before the fragment is shown, so the fragment already holds it when
        // it appears.
        publishFragment.setCar(model);
        showFragment(publishFragment, hiddenFragment);
    }

    public void sendRequest(AddTaskRequest req) {
        RemoteApi.addTaskPre(new FirstGuideSaveCallback(this, req), req.toHttpRequester(), 1);
    }

    public void setPublishText(String content) {
        // Ignored until the publish fragment has been created.
        if (publishFragment != null) {
            publishFragment.setContent(content);
        }
    }
    public void showChooseCar(boolean isLike, boolean activeLike) {
        if (chooseCarFragment == null) {
            chooseCarFragment = new ChooseCarFragment();
        }
        chooseCarFragment.setCarMode(isLike, activeLike);
        showFragment(chooseCarFragment, guideFragment);
    }

    public void showUnlike() {
        if (unlikeFragment == null) {
            unlikeFragment = new UnlikeFragment();
        }
        showFragment(unlikeFragment, guideFragment);
    }

    @Override
    public void onBackPressed() {
        // Order matters. A guide on its second step steps back inside itself, and a visible edit
        // fragment pops normally. A hidden guide that is the only known fragment is shown again
        // without popping. Otherwise the back stack is popped if it is non-empty. When no case
        // matches, the press does nothing and the activity stays open.
        if (guideFragment != null && guideFragment.isVisible() && guideFragment.isSecondStep()) {
            guideFragment.showFirstStep();
        } else if (editFragment != null && editFragment.isVisible()) {
            super.onBackPressed();
        } else if (guideFragment.isHidden() && getSupportFragmentManager().getFragments().size() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .show(guideFragment).commit();
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            List<Fragment> fl = getSupportFragmentManager().getFragments();
            if (fl != null) {
                // Only the GuideFragment is recovered by type; the other fragment fields start
                // null again.
                for (Fragment f : fl) {
                    if (f instanceof GuideFragment) {
                        guideFragment = (GuideFragment) f;
                    }
                }
            }
        }
        // Added without a back stack entry, so it stays as the base of the guide.
        if (guideFragment == null) {
            guideFragment = new GuideFragment();
            getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, guideFragment)
                    .commit();
        }
    }
}
