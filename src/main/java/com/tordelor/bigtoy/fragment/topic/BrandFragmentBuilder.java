/*
 * Builds a BrandFragment by creating the BrandFragment_ subclass and attaching the argument Bundle
 * gathered through the inherited FragmentBuilder methods.
 */
package com.tordelor.bigtoy.fragment.topic;

import org.androidannotations.api.builder.FragmentBuilder;

public class BrandFragmentBuilder extends FragmentBuilder<BrandFragmentBuilder, BrandFragment> {

    public BrandFragmentBuilder() {
    }

    public BrandFragment createFragment() {
        BrandFragment_ fragment_ = new BrandFragment_();
        fragment_.setArguments(args);
        return (fragment_);
    }

    @Override
    public BrandFragment build() {
        return createFragment();
    }

}
