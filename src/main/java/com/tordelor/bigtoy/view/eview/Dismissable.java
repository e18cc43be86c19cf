/*
 * Callback for anything that can be dismissed; ProgressImageLoadListener calls it once an image
 * finishes loading.
 */
package com.tordelor.bigtoy.view.eview;

public interface Dismissable {
	void dismiss();
}
