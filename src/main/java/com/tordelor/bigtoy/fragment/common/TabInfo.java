package com.tordelor.bigtoy.fragment.common;

/**
 * One page of a tab pager: its title and its fragment, given at once or as a class created on
 * first use.
 */
public class TabInfo {
	public int index;
	private String title;
	private Class<? extends AbsBasePagerFragment> fragmentClass;
	public AbsBasePagerFragment fragment;

	public TabInfo(int index, String title, Class<? extends AbsBasePagerFragment> fragmentClass) {
		this.index = index;
		this.title = title;
		this.fragmentClass = fragmentClass;
	}

	public TabInfo(int index, String title, AbsBasePagerFragment fragment) {
		this.index = index;
		this.title = title;
		this.fragment = fragment;
	}

	public String getTitle() {
		return title;
	}

	// The class must have a public no-argument constructor, as fragments do.
	public AbsBasePagerFragment getFragment() {
		if (fragment == null) {
			try {
				fragment = fragmentClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return fragment;
	}
}
