package com.tordelor.bigtoy;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final String path;
	final String mimeType;
	MediaScannerConnection connection;

	MediaScanClient(String path, String mimeType) {
		this.path = path;
		this.mimeType = mimeType;
	}

	@Override
	public void onMediaScannerConnected() {
		// Scans the path given at construction on this client's own connection, which
		// disconnects on completion.
		connection.scanFile(path, mimeType);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
