/*
 * Builds a CreateTopicPublishFragment by creating CreateTopicPublishFragment_ and attaching the
 * arguments Bundle filled through the inherited FragmentBuilder calls.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class CreateTopicPublishFragmentBuilder extends FragmentBuilder<CreateTopicPublishFragmentBuilder, CreateTopicPublishFragment> {

    public CreateTopicPublishFragmentBuilder() {
    }

    public CreateTopicPublishFragment createFragment() {
        CreateTopicPublishFragment_ fragment_ = new CreateTopicPublishFragment_();
        fragment_.setArguments(args);
        return (fragment_);
    }

    @Override
    public CreateTopicPublishFragment build() {
        return createFragment();
    }

}
