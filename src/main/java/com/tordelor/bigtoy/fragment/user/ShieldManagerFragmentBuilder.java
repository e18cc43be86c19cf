/*
 * Builds the generated ShieldManagerFragment_ subclass and hands it the arguments bundle collected
 * by the FragmentBuilder base.
 */
package com.tordelor.bigtoy.fragment.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShieldManagerFragmentBuilder extends FragmentBuilder<ShieldManagerFragmentBuilder, ShieldManagerFragment> {
    
    public ShieldManagerFragment createFragment(){
        ShieldManagerFragment_ fragment_ = new ShieldManagerFragment_();
        
        fragment_.setArguments(args);
        
        return fragment_;
    }

    @Override
    public ShieldManagerFragment build() {
        // The return type is the base fragment type, but the instance is always the generated
        // subclass.
        return createFragment();
    }

}
