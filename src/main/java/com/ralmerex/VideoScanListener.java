package com.ralmerex;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner when clientMJX's video file is in the media library.
 */
class VideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final clientMJX client;

	VideoScanListener(clientMJX client) {
		this.client = client;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Only logs; the uri is null when the scan failed.
		Log.i("clientMJX", "scanned video " + path + " -> " + uri);
	}
}
