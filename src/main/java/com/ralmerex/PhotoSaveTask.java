package com.ralmerex;

import android.os.Environment;

import com.milerix.SavePhotoThread;
import com.milerix.gxSelectUFOActivity;

import java.io.File;

/**
 * Started by takePhoto after setShotPath: waits until the device has written the shot (.bmp) at
 * that path, then SavePhotoThread turns it into the IMG_n.jpg.
 */
class PhotoSaveTask implements Runnable {
	final clientW60 client;

	PhotoSaveTask(clientW60 client) {
		this.client = client;
	}

	@Override
	public void run() {
		File sdcard = Environment.getExternalStorageDirectory();
		// save blocks while the shot is on, so this must run off the main thread.
		save(client.activity, sdcard, client.nextPhotoName(sdcard.getAbsolutePath()));
	}

	/** Shared with PhotoSaveThread (BW) and PhotoCaptureTask (W90). */
	static void save(gxSelectUFOActivity activity, File sdcard, String photoName) {
		// the name takePhoto gave: IMG_n.jpg does not exist until this shot is saved
		String photoPath = new File(sdcard + "/WiFiUFO/UFO_Photo/", photoName).getAbsolutePath();
		// Polls every 50 ms until the device clears its shot flag, so the bmp exists before
		// SavePhotoThread reads it.
		while (activity.getShotOn()){
			try {
				Thread.sleep(50);
			}
			catch (InterruptedException e) {
				// On interrupt, the shot is given up and no SavePhotoThread is started.
				return;
			}
		}
		new SavePhotoThread(activity, photoPath).start();
	}
}
