/*
 * Builds a PublishPreFragment by creating its PublishPreFragment_ subclass and attaching the
 * arguments bundle gathered by the FragmentBuilder base. build simply delegates to createFragment.
 */
package com.tordelor.bigtoy.fragment.publish;

import org.androidannotations.api.builder.FragmentBuilder;

public class PublishPreFragmentBuilder extends FragmentBuilder<PublishPreFragmentBuilder, PublishPreFragment> {

	public PublishPreFragment createFragment() {
		PublishPreFragment_ fragment = new PublishPreFragment_();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public PublishPreFragment build() {
		return createFragment();
	}

}
