package com.tordelor.bigtoy.fragment.main;

import android.support.v4.app.Fragment;
import android.widget.ScrollView;
import android.widget.TextView;

public class DynamicFragment extends Fragment{

    ScrollView scrollView;

    TextView testNetText;

    /**
     * Called from onViewChanged, so the load starts again each time the view is recreated.
     */
    void initViews(){
        loadData();
    }

    // The generated subclass runs this on a background thread.
    public void loadData(){

    }

}
