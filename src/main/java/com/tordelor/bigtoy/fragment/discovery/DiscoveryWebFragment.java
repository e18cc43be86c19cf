/*
 * WebFragment variant that tells its DiscoveryFragment parent a web page is shown before it builds
 * its view.
 */
package com.tordelor.bigtoy.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.fragment.DiscoveryFragment;
import com.tordelor.bigtoy.fragment.common.WebFragment;

public class DiscoveryWebFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires this fragment to be a child of a DiscoveryFragment. The flag is set
        // before the base class inflates the view and may start loading.
        DiscoveryFragment parentFragment = (DiscoveryFragment) getParentFragment();
        parentFragment.setWebPageShown(true);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
