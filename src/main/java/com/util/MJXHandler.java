package com.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bellaRex.GXWiFiManager;
import com.configure.WiFiDeviceRecognition;
import com.milerix.gxSelectUFOActivity;
import com.ralmerex.clientMJX;

/**
 * The same shape as W60Handler for a clientMJX camera: an MJPEG stream over HTTP with no login,
 * no serial link and no SD card. The stream address is GXWiFiManager.mjxServer/mjxPort (the
 * camera's address unless a run or test points it at its loopback server).
 */
public class MJXHandler extends WiFiHandler{
	Context context;
	private clientMJX device;

	public MJXHandler(Context context, int brand) {
		super(brand);
		device = new clientMJX(context);
		this.context = context;
	}

	/**
	 * Connected when the phone is on the MJX camera's network.
	 */
	@Override
	public boolean isConnected() {
		// The address is set on every check, so a changed mjxServer or mjxPort takes effect at the
		// next check.
		device.setServer(GXWiFiManager.mjxServer, GXWiFiManager.mjxPort);
		// Family 4 is the MJX camera's network; no socket is opened here.
		return WiFiDeviceRecognition.getCurrentDevType() == 4;
	}

	/**
	 * Ends the stream.
	 */
	@Override
	public void logout() {
		// Ending the stream is all the logout there is; the camera has no session.
		device.onStreamStopped();
	}

	/**
	 * Starts the stream; clientMJX delivers its frames on the looper it is started from, so it is
	 * started on the main one.
	 */
	@Override
	public boolean matchConnection(Object obj) {
		// Returns whether the post was queued, not whether the stream started; startStream runs
		// later on the main looper.
		return new Handler(Looper.getMainLooper()).post(new Runnable(){
			@Override
			public void run() {
				device.startStream();
			}
		});
	}

	/**
	 * Closes a recording still running.
	 */
	@Override
	public void release(Object obj) {
		// Also run when no recording is going on.
		device.stopVideoRecord();
	}

	/**
	 * The camera has no serial link; WifiConnectCheckThread does not open one for family 4.
	 */
	@Override
	public void openSerial(Object obj) {
	}

	@Override
	public void sendSerial(byte[] arr) {
		gxSelectUFOActivity.sendSerial(arr, arr.length);
	}

	@Override
	public boolean takePhoto(Object obj, String functionName) {
		device.takeSnapshot();
		// Always true; the snapshot's own outcome is not reported here.
		return true;
	}

	@Override
	public void startVideoRecord(Object obj) {
		device.startVideoRecord();
	}

	@Override
	public void stopVideoRecord(Object obj) {
		device.stopVideoRecord();
	}

	/**
	 * The camera has no card to record on (getSdStatus() never reports it ready); it records only to the
	 * phone, through startVideoRecord.
	 */
	@Override
	public void startDevRecord() {
	}

	@Override
	public void stopDevRecord() {
	}

	/**
	 * The camera has no SD card: 0, the device code for unknown.
	 */
	@Override
	public int getSdStatus() {
		// 0 means the card state is unknown, so no format or device recording is offered.
		return 0;
	}

	@Override
	public boolean j() {
		return false;
	}

	/**
	 * The camera has no card, so no photo is taken on it; takePhoto takes the snapshot.
	 */
	@Override
	public boolean devShot() {
		// false tells callers that no shot was taken on the camera.
		return false;
	}
}
