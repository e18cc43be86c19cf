/*
 * Builds a CreateTopicFragment by creating the CreateTopicFragment_ subclass and attaching the
 * builder's argument Bundle.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class CreateTopicFragmentBuilder extends FragmentBuilder<CreateTopicFragmentBuilder, CreateTopicFragment> {

    public CreateTopicFragmentBuilder() {
    }

    public CreateTopicFragment createFragment() {
        CreateTopicFragment_ fragment_ = new CreateTopicFragment_();
        fragment_.setArguments(args);
        return (fragment_);
    }

    @Override
    public CreateTopicFragment build() {
        return createFragment();
    }

}
