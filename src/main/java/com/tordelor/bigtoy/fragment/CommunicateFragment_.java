/*
 * Supplies the view layer for CommunicateFragment: it inflates fragment_communicate, finds the
 * views by id, attaches click listeners and finally calls setupTitleBar. The AndroidAnnotations
 * notifier ties the steps together: onCreate registers this object as the listener, and
 * onViewCreated fires onViewChanged, where the fields of the parent class are filled.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommunicateFragment_
    extends CommunicateFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById looks views up only under
     * this root.
     */
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so lookups at those times find
     * nothing instead of throwing.
     */
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this fragment's
        // notifier is swapped in first and the previous one restored afterwards; without the swap
        // onViewChanged would never reach this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class takes precedence; fragment_communicate is inflated only
        // when it returns null, with attachToRoot false because the fragment manager adds the view
        // to the container itself.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_communicate, container, false);
        }
        return rootView_;
    }

    public void onDestroyView() {
        // Cleared before the parent call so the destroyed view tree is no longer reachable through
        // findViewById.
        rootView_ = null;
        super.onDestroyView();
    }

    /**
     * Each field stays null when its id is missing from the layout; click listeners are attached
     * only to views that were found.
     */
    public void onViewChanged(HasViews hasViews) {
        settingIconRight = ((ImageView) hasViews.findViewById(R.id.title_icon_right));
        settingLayout = ((ViewGroup) hasViews.findViewById(R.id.communicate_setting_layout));
        progressView = hasViews.findViewById(R.id.progress);
        swipeContainer = ((SwipeRefreshAndLoadLayout) hasViews.findViewById(R.id.swipe_container));
        resultLayout = ((ViewGroup) hasViews.findViewById(R.id.result_layout));
        translateBg = ((ViewGroup) hasViews.findViewById(R.id.translate_bg));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        settingIconLeft = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        messageList = ((ListView) hasViews.findViewById(R.id.refrash_list));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        if (settingIconRight!= null) {
            settingIconRight.setOnClickListener(new SettingIconClickListener(this));
        }
        View view_title_layout = hasViews.findViewById(R.id.title_layout);
        if (view_title_layout!= null) {
            view_title_layout.setOnClickListener(new TitleLayoutClickListener(this));
        }
        View view_btn_set_all_read = hasViews.findViewById(R.id.btn_set_all_read);
        if (view_btn_set_all_read!= null) {
            view_btn_set_all_read.setOnClickListener(new ReadAllClickListener(this));
        }
        if (translateBg!= null) {
            translateBg.setOnClickListener(new TranslateBgClickListener(this));
        }
        // Last because it uses titleText, the title icons and messageList, which must already be
        // bound.
        setupTitleBar();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent call so onViewChanged sees a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
