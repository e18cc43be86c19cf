package com.tordelor.bigtoy.fragment.common;

/**
 * Keeps a reference to the fragment it was created with.
 */
class WebFragmentHolder extends com.tencent.smtt.b.a.a.b.a_2 {

	final TencentWebFragment fragment;

	WebFragmentHolder(TencentWebFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
