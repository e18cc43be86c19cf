/*
 * Empty fragment base; OneFragment_ adds its layout and view handling.
 */
package com.tordelor.bigtoy.fragment.photograhpy;

import android.support.v4.app.Fragment;

public class OneFragment extends Fragment {

    public OneFragment(){
    }

}
