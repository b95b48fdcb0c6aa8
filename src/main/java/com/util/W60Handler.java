package com.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.milerix.gxSelectUFOActivity;
import com.ralmerex.clientW60;

import java.io.File;

/**
 * Adapter that forwards the WiFiHandler calls to a clientW60 device, and the serial, record and SD
 * format calls to static methods on gxSelectUFOActivity.
 */
public class W60Handler extends WiFiHandler{
	private clientW60 device;
	/**
	 * Set by devShot() when the device took its shot, so that the next takePhoto call reports true once
	 * without asking the device.
	 */
	protected boolean pendingShot = false;
	
	Context context;
	
	/**
	 * context must be a gxSelectUFOActivity, because openSerial casts it to post a toast on its
	 * handler.
	 */
	public W60Handler(Context context, int brand) {
		super(brand);
		device = new clientW60(context);
		this.context = context;
	}
	
	@Override
	public boolean isConnected() {
		return device.connect();
	}	
	
	@Override
	public void logout() {
		device.logout();
	}	
	
	@Override
	public boolean matchConnection(Object obj) {
		return device.notifyConnected();
	}	
	
	@Override
	public void release(Object obj) {
		device.release();
	}	
	
	@Override
	public void openSerial(Object obj) {
    	// The toast is shown only when configSerial succeeds and startSerial then fails; a failed
    	// configSerial gives no message.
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
		// One devShot() call answers exactly one check; the flag is cleared here so the next check goes
		// to the device again.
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
	
	@Override
	public int getSdStatus() {
		return device.getSdState();
	}

	@Override
	public boolean j() {
		return false;
	};
	
	@Override
	public boolean startSdFormat() {
		return gxSelectUFOActivity.startSdFormat(gxSelectUFOActivity.userID);
	}
	
	@Override
	public boolean stopSdFormat() {
		return gxSelectUFOActivity.stopSdFormat(gxSelectUFOActivity.userID);
	}
	
	@Override
	public int getSdFormatState() {
		return gxSelectUFOActivity.getSdFormatState(gxSelectUFOActivity.userID);
	}

	@Override
	public boolean devShot() {
		String currPath = nextPhotoPath();
		boolean ret = gxSelectUFOActivity.devShot(gxSelectUFOActivity.userID ,true, currPath);
		// Only a shot the device took answers the next check; else that check takes the photo.
		pendingShot = ret;
		// Scanning at once may find no file yet if devShot writes it later.
		MediaScannerConnection.scanFile(gxSelectUFOActivity.context,  
				new String[] { currPath }, null, null);
		return ret;
	};
	
	/**
	 * Returns the first unused IMG_n.jpg in the photo folder, starting at n = 1. With IMG_1 and
	 * IMG_2 present it returns IMG_3, and a gap is reused: with only IMG_2 present it returns
	 * IMG_1.
	 */
	public String nextPhotoPath() {
		String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		String photoDir =  sdcardRoot + "/WiFiUFO/UFO_Photo/";
		File dirFile = new File(photoDir);
		// The mkdirs result is ignored; if the folder cannot be made, no file exists and the loop
		// stops at IMG_1.
		if(!dirFile.exists())
			dirFile.mkdirs();
		int ptoNum = 1;
		while (true) {
			File tmpFile = new File(sdcardRoot + "/WiFiUFO/UFO_Photo/", "IMG_"
					+ ptoNum + ".jpg");
			if (!tmpFile.exists())
				break;
			ptoNum++;
		}
		return photoDir + "IMG_" + ptoNum + ".jpg";
	}
}
