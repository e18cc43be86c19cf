/*
 * Builds a PublishPreviewFragment by creating its PublishPreviewFragment_ subclass and attaching
 * the arguments bundle gathered by the FragmentBuilder base. build simply delegates to
 * createFragment.
 */
package com.tordelor.bigtoy.fragment.publish;

import org.androidannotations.api.builder.FragmentBuilder;

public class PublishPreviewFragmentBuilder extends FragmentBuilder<PublishPreviewFragmentBuilder, PublishPreviewFragment> {

	public PublishPreviewFragment createFragment() {
		PublishPreviewFragment_ fragment = new PublishPreviewFragment_();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public PublishPreviewFragment build() {
		return createFragment();
	}

}
