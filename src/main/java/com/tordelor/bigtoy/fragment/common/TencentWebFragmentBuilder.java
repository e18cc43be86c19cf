package com.tordelor.bigtoy.fragment.common;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Always yields the TencentWebFragment_ subclass with this builder's args attached, never the
 * plain base class.
 */
public class TencentWebFragmentBuilder extends FragmentBuilder<TencentWebFragmentBuilder, TencentWebFragment> {

	/**
	 * Builds a TencentWebFragment_ carrying this builder's arguments.
	 * 
	 * @return the new fragment with its arguments set
	 */
	public TencentWebFragment buildFragment() {
		TencentWebFragment_ tencentWebFragment_ = new TencentWebFragment_();

		tencentWebFragment_.setArguments(args);

		return tencentWebFragment_;
	}

	/**
	 * Same as {@link #buildFragment()}
	 * 
	 * @see #buildFragment()
	 */
	@Override
	public TencentWebFragment build() {
		return buildFragment();
	}

}
