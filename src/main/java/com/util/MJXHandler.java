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
	public boolean a() {
		device.setServer(GXWiFiManager.mjxServer, GXWiFiManager.mjxPort);
		return WiFiDeviceRecognition.getCurrentDevType() == 4;
	}

	/**
	 * Ends the stream.
	 */
	@Override
	public void b() {
		device.onStreamStopped();
	}

	/**
	 * Starts the stream; clientMJX delivers its frames on the looper it is started from, so it is
	 * started on the main one.
	 */
	@Override
	public boolean a(Object obj) {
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
	public void b(Object obj) {
		device.stopVideoRecord();
	}

	/**
	 * The camera has no serial link; WifiConnectCheckThread does not open one for family 4.
	 */
	@Override
	public void c(Object obj) {
	}

	@Override
	public void a(byte[] arr) {
		gxSelectUFOActivity.sendSerial(arr, arr.length);
	}

	@Override
	public boolean a(Object obj, String functionName) {
		device.takeSnapshot();
		return true;
	}

	@Override
	public void d(Object obj) {
		device.startVideoRecord();
	}

	@Override
	public void e(Object obj) {
		device.stopVideoRecord();
	}

	/**
	 * The camera has no card to record on (f() never reports it ready); it records only to the
	 * phone, through d(Object).
	 */
	@Override
	public void c() {
	}

	@Override
	public void d() {
	}

	/**
	 * The camera has no SD card: 0, the device code for unknown.
	 */
	@Override
	public int f() {
		return 0;
	}

	@Override
	public boolean j() {
		return false;
	}

	/**
	 * The camera has no card, so no photo is taken on it; a(Object, String) takes the snapshot.
	 */
	@Override
	public boolean e() {
		return false;
	}
}
