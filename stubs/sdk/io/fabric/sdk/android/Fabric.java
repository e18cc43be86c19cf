// Stand-in for Fabric: crash reporting is not started here, reaches no network.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Kit... kits) {
	}
}
