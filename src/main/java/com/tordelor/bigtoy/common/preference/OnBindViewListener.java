/*
 * Callback that CustomPreference invokes from onBindView once its row views are bound.
 */
package com.tordelor.bigtoy.common.preference;

/**
 * 
 * 所有的初始化，view绑定完成
 */
public interface OnBindViewListener {
	public void onBind();
}
