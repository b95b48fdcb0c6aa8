package com.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.milerix.gxSelectUFOActivity;
import com.ralmerex.clientBW;

/**
 * The same forwarding as W60Handler for a clientBW device. clientBW's connect already tells the
 * activity's connected/disconnected handlers, and it has no logout or release of its own, so
 * those go to the SDK calls on gxSelectUFOActivity as clientW60 does them.
 */
public class BWHandler extends WiFiHandler{
	Context context;
	private clientBW device;
	/**
	 * Set by devShot() when the device took its shot, so that the next takePhoto call reports true once
	 * without asking the device.
	 */
	protected boolean pendingShot = false;

	/**
	 * context must be a gxSelectUFOActivity (clientBW and openSerial cast it).
	 */
	public BWHandler(Context context, int brand) {
		super(brand);
		device = new clientBW(context);
		this.context = context;
	}

	@Override
	public boolean isConnected() {
		// Each call runs clientBW's connect, which also tells the activity's connected and
		// disconnected handlers.
		return device.connect();
	}

	@Override
	public void logout() {
		gxSelectUFOActivity.logout(gxSelectUFOActivity.userID);
	}

	@Override
	public boolean matchConnection(Object obj) {
		// Any nonzero userID counts as a live session; obj is ignored.
		return gxSelectUFOActivity.userID != 0;
	}

	@Override
	public void release(Object obj) {
		// Serial is stopped while userID still names the session; then video playback and the
		// native layer are ended.
		gxSelectUFOActivity.stopSerial(gxSelectUFOActivity.userID);
		gxSelectUFOActivity.quitVideoPlay();
		gxSelectUFOActivity.nativeQuit();
	}

	@Override
	public void openSerial(Object obj) {
		// Serial is started only after its config succeeds; a failed config shows nothing.
		if(gxSelectUFOActivity.configSerial(gxSelectUFOActivity.userID)) {
			if(! gxSelectUFOActivity.startSerial(gxSelectUFOActivity.userID)) {
				((gxSelectUFOActivity) context).handler.post(new Runnable(){
					@Override
					public void run() {
						Toast.makeText(context, "设备串口线已经连接，但未打开。可能被其它程序占用！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	@Override
	public void sendSerial(byte[] arr) {
		gxSelectUFOActivity.sendSerial(arr, arr.length);
	}

	@Override
	public boolean takePhoto(Object obj, String functionName) {
		boolean result = false;
		// A shot devShot already took is reported once, without asking the device again; the flag
		// is then cleared.
		if(pendingShot) {
			result = true;
			pendingShot = false;
		} else {
			result = device.takePhoto();
		}
		return result;
	}

	@Override
	public void startVideoRecord(Object obj) {
		device.startVideoRecord();
	}

	@Override
	public void stopVideoRecord(Object obj) {
		device.stopVideoRecord();
	}

	@Override
	public void startDevRecord() {
		gxSelectUFOActivity.startDevRecord(gxSelectUFOActivity.userID);
	}

	@Override
	public void stopDevRecord() {
		gxSelectUFOActivity.stopDevRecord(gxSelectUFOActivity.userID);
	}

	/**
	 * clientBW's state (it starts a format when the card is in error), as the device's code:
	 * 2 ready, 3 formatting, 1 not ready.
	 */
	@Override
	public int getSdStatus() {
		// SD_NO_READY and any other state map to 1.
		switch(device.getSdState()) {
		case SD_READY:
			return 2;
		case SD_FORMATTING:
			return 3;
		default:
			return 1;
		}
	}

	@Override
	public boolean j() {
		return false;
	}

	@Override
	public boolean devShot() {
		String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The path is fixed before the shot, from the name the next photo will have.
		String currPath = sdcardRoot + "/WiFiUFO/UFO_Photo/" + device.nextPhotoName(sdcardRoot);
		boolean ret = gxSelectUFOActivity.devShot(gxSelectUFOActivity.userID, true, currPath);
		// Only a successful device shot arms the next takePhoto.
		pendingShot = ret;
		MediaScannerConnection.scanFile(gxSelectUFOActivity.context,
				new String[] { currPath }, null, null);
		return ret;
	}
}
