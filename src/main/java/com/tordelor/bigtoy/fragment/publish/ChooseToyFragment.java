/*
 * Empty support Fragment with no views, state or behaviour of its own.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.support.v4.app.Fragment;

public class ChooseToyFragment extends Fragment {

}
