/*
 * Creates a ModelFragment as a ModelFragment_ instance carrying the argument bundle built up in
 * the inherited FragmentBuilder; build just returns createFragment.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class ModelFragmentBuilder extends FragmentBuilder<ModelFragmentBuilder, ModelFragment> {
	public ModelFragment createFragment() {
		ModelFragment_ fragment = new ModelFragment_();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public ModelFragment build() {
		return createFragment();
	}
}
