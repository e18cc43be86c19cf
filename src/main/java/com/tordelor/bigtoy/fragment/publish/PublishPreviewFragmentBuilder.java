package com.tordelor.bigtoy.fragment.publish;

import org.androidannotations.api.builder.FragmentBuilder;

public class PublishPreviewFragmentBuilder extends FragmentBuilder {

	public PublishPreviewFragment createFragment() {
		// Creates the PublishPreviewFragment_ subclass carrying the builder's collected arguments.
		PublishPreviewFragment_ fragment = new PublishPreviewFragment_();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Object build() {
		return createFragment();
	}

}
