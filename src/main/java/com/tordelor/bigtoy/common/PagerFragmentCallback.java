/*
 * Callback that receives an AbsBasePagerFragment through onPagerFragment.
 */
package com.tordelor.bigtoy.common;

import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

public interface PagerFragmentCallback {
	void onPagerFragment(AbsBasePagerFragment fragment);

}
