/*
 * Builds a BrandTopicFragment by creating BrandTopicFragment_ and attaching the arguments set
 * through the builder, such as the "brandId" passed from the brand list.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class BrandTopicFragmentBuilder extends FragmentBuilder<BrandTopicFragmentBuilder, BrandTopicFragment> {

    public BrandTopicFragmentBuilder() {
    }

    public BrandTopicFragment createFragment() {
        BrandTopicFragment_ fragment_ = new BrandTopicFragment_();
        fragment_.setArguments(args);
        return (fragment_);
    }

    @Override
    public BrandTopicFragment build() {
        return createFragment();
    }

}
