package com.ralmerex;

import android.os.Environment;

import com.milerix.SavePhotoThread;

import java.io.File;

/**
 * Started by takePhoto after setShotPath: waits until the device has written the shot (.bmp) at
 * that path, then SavePhotoThread turns it into the IMG_n.jpg.
 */
class PhotoSaveThread implements Runnable {
	final clientBW client;

	PhotoSaveThread(clientBW client) {
		this.client = client;
	}

	@Override
	public void run() {
		File sdcard = Environment.getExternalStorageDirectory();
		// the name takePhoto gave: IMG_n.jpg does not exist until this shot is saved
		String photoPath = new File(sdcard + "/WiFiUFO/UFO_Photo/", client.nextPhotoName(sdcard.getAbsolutePath())).getAbsolutePath();
		while (client.activity.getShotOn()){
			try {
				Thread.sleep(50);
			}
			catch (InterruptedException e) {
				return;
			}
		}
		new SavePhotoThread(client.activity, photoPath).start();
	}
}
