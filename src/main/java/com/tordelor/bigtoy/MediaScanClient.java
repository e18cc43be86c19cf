package com.tordelor.bigtoy;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final String path;
	final String mimeType;

	MediaScanClient(String path, String mimeType) {
		this.path = path;
		this.mimeType = mimeType;
	}

	@Override
	public void onMediaScannerConnected() {
		// Scans the path given at construction. On completion the shared connection disconnects,
		// so a later scanMedia can connect again.
		ToysApplication.mediaScanner.scanFile(path, mimeType);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		ToysApplication.mediaScanner.disconnect();
	}
}
