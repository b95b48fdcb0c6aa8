package com.ralmerex;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner when clientMJX's photo file is in the media library.
 */
class PhotoScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final clientMJX client;

	PhotoScanListener(clientMJX client) {
		this.client = client;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Only logs; the media scanner gives a null uri when the file could not be scanned.
		Log.i("clientMJX", "scanned photo " + path + " -> " + uri);
	}
}
