/*
 * Binds ChooseTypeActivity's views and reads the preselected car types from the intent. In
 * onCreate it temporarily installs its own OnViewChangedNotifier, so that init_ registers this
 * instance with it. It then reads the "toys" extra, lets the base class create, restores the
 * previous notifier and inflates the layout. The notifier fired by setContentView calls
 * onViewChanged, which assigns fields, attaches click listeners and then calls populateList.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseTypeActivity_ extends ChooseTypeActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap means the static registration in init_ goes to this instance's notifier. The
        // old notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged through the overridden setContentView, so
        // populateList runs at this point.
        setContentView(R.layout.activity_choose_toy_type);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes selectedCarTypes, but the list shown is not rebuilt.
        restoreSavedInstanceState_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below ECLAIR, onBackPressed is not called by the platform, so it is called here
                // on the first back key-down. super still receives the event afterwards.
                if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void restoreSavedInstanceState_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("toys")) {
                // This is the list object that openChooseBrand and openChooseModel forward and
                // that returnSelection returns. If the key is absent, the field stays null and the
                // remote fetch path is taken.
                selectedCarTypes = extras_.getStringArrayList("toys");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These four fields must be set before populateList, which writes to titleView and, on
        // either path, to listView and progressView.
        confirmButton = ((TextView) hasViews.findViewById(R.id.title_icon_right));
        titleView = ((TextView) hasViews.findViewById(R.id.title_text));
        listView = ((ListView) hasViews.findViewById(R.id.list_view));
        progressView = hasViews.findViewById(R.id.progress);
        {
            // Each of the three clickable views and the confirm button gets its listener only if
            // the layout contains it.
            View view = hasViews.findViewById(R.id.choose_moto_tv);
            if (view!= null) {
                view.setOnClickListener(new ChooseTypeClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view!= null) {
                view.setOnClickListener(new ChooseTypeFirstClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.choose_car_tv);
            if (view!= null) {
                view.setOnClickListener(new ChooseTypeSecondClickListener(this));
            }
        }
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new ChooseTypeThirdClickListener(this));
        }
        // Runs last, once every field is bound. Because any setContentView variant reaches this
        // method, calling one again repeats the remote fetch or the local rebuild.
        populateList();
    }

}
