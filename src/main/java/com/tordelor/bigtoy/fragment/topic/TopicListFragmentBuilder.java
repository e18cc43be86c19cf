/*
 * Returns a TopicListFragment_ carrying the argument bundle gathered by the inherited
 * FragmentBuilder, either directly or through build.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class TopicListFragmentBuilder extends FragmentBuilder<TopicListFragmentBuilder, TopicListFragment> {
	public TopicListFragment createFragment() {
		TopicListFragment_ fragment = new TopicListFragment_();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public TopicListFragment build() {
		return createFragment();
	}
}
