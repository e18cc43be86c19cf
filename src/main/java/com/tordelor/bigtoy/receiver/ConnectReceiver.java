/*
 * Keeps listeners in a static registry keyed by int; each broadcast refreshes the shared network
 * type, then notifies them all with it.
 */
package com.tordelor.bigtoy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.tordelor.bigtoy.common.api.ProgressListener;
import com.tordelor.bigtoy.util.ServerConfig;

/**
 * On android.net.conn.CONNECTIVITY_CHANGE, refreshes ServerConfig.networkType and hands the new
 * value (0 none, 1 other, 2 wifi) to every registered listener's onProgress.
 */
public class ConnectReceiver extends BroadcastReceiver {
	/**
	 * Static, so registrations outlive any one receiver; adding under an existing key replaces
	 * that key's listener.
	 */
	static SparseArray<ProgressListener> listeners = new SparseArray<ProgressListener>();

	public static void addListener(int key, ProgressListener listener) {
		listeners.put(key, listener);
	}

	public static void removeListener(int key) {
		listeners.remove(key);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Refreshed first, so every listener reads the new value.
		ServerConfig.updateNetworkType(context);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.valueAt(i).onProgress(ServerConfig.networkType);
		}
	}
}
