/*
 * Builds a ChooseTopicListFragment by creating the ChooseTopicListFragment_ subclass and attaching
 * the argument Bundle collected by FragmentBuilder; build() returns the same result.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class ChooseTopicListFragmentBuilder extends FragmentBuilder<ChooseTopicListFragmentBuilder, ChooseTopicListFragment> {

    public ChooseTopicListFragmentBuilder() {
    }

    public ChooseTopicListFragment createFragment() {
        ChooseTopicListFragment_ fragment_ = new ChooseTopicListFragment_();
        fragment_.setArguments(args);
        return (fragment_);
    }

    @Override
    public ChooseTopicListFragment build() {
        return createFragment();
    }

}
