/*
 * Base for a page hosted inside a pager. It holds one string payload and two flags, loaded and
 * ready, which subclasses check in loadPage. The payload survives recreation through the
 * saved-state Bundle under the key strData.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tordelor.bigtoy.util.Logger;

public abstract class AbsBasePagerFragment extends Fragment {
    private static final String TAG = AbsBasePagerFragment.class.getSimpleName();

    protected String stringData = null;

    protected boolean loaded = false;

    protected boolean ready = false;

    public void setStringData(String data) {
        Logger.debug(TAG, "setStringData data = " + data);
        stringData = data;
    }

    public void markReady() {
        ready = true;
    }
    public abstract void loadPage(int position);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A value set through setStringData before creation wins, because the Bundle is read only
        // when the field is still null or empty, as after the system rebuilds the fragment. The
        // flags are not saved, so a rebuilt page starts with ready and loaded both false.
        if (TextUtils.isEmpty(stringData) && savedInstanceState != null) {
            stringData = savedInstanceState.getString("strData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("strData", stringData);
    }
}
