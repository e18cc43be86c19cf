/*
 * Web view client extension that only keeps a reference to its fragment; it overrides nothing from
 * the proxy base class.
 */
package com.tordelor.bigtoy.fragment.common;

class WebFragmentHolder extends com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension {

	final TencentWebFragment fragment;

	WebFragmentHolder(TencentWebFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
