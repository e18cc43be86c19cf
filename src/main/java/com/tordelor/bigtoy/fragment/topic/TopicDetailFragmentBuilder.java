/*
 * Instantiates TopicDetailFragment_, attaches the argument bundle accumulated by the inherited
 * FragmentBuilder, and returns it from both createFragment and build.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class TopicDetailFragmentBuilder extends FragmentBuilder<TopicDetailFragmentBuilder, TopicDetailFragment> {
	public TopicDetailFragment createFragment() {
		TopicDetailFragment_ fragment = new TopicDetailFragment_();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public TopicDetailFragment build() {
		return createFragment();
	}
}
