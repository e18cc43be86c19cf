/*
 * Gives the fragment a root view, inflated from fragment_user when the superclass supplies none,
 * and serves findViewById from that root while it exists. It follows the same notifier sequence as
 * the other fragments. registerViewListener registers nothing, though, so this class binds no
 * views after onViewCreated.
 */
package com.tordelor.bigtoy.fragment.photograhpy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OneFragment_
    extends OneFragment
    implements HasViews
{

    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public OneFragment_() {
    }

    private void registerViewListener(Bundle savedInstanceState) {
    }

    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        } else {
            return contentView.findViewById(id);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped in and restored around super.onCreate, so anything
        // registering during that call lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_user, container, false);
        }
        return contentView;
    }

    public void onDestroyView() {
        // Dropping the root makes findViewById return null once the view is destroyed.
        contentView = null;
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }
}
