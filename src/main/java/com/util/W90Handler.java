package com.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.milerix.gxSelectUFOActivity;
import com.ralmerex.clientW90;

import java.io.File;

/**
 * Same forwarding as W60Handler, using a clientW90 device; unlike W60Handler it overrides none of
 * the SD format calls (startSdFormat, stopSdFormat, getSdFormatState).
 */
public class W90Handler extends WiFiHandler{
	Context context;
	private clientW90 device;
	/**
	 * Set by devShot() when the device took its shot, so that the next takePhoto call reports true once
	 * without asking the device.
	 */
	protected boolean pendingShot = false;
	
	/**
	 * context must be a gxSelectUFOActivity, because openSerial casts it to post a toast on its
	 * handler.
	 */
	public W90Handler(Context context, int brand) {
		super(brand);
		device = new clientW90(context);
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
    	// The toast is shown only when configSerial succeeds and startSerial then fails.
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
		// The flag is cleared here, so only the first check after devShot() skips the device.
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
	public boolean devShot() {
		String currPath = nextPhotoPath();
		boolean ret = gxSelectUFOActivity.devShot(gxSelectUFOActivity.userID ,true, currPath);
		// Only a shot the device took answers the next check; else that check takes the photo.
		pendingShot = ret;
		MediaScannerConnection.scanFile(gxSelectUFOActivity.context,  
				new String[] { currPath }, null, null);
		return ret;
	};
	
	/**
	 * Returns the first unused IMG_n.jpg in the photo folder, starting at 1; a gap in the numbers
	 * is filled first.
	 */
	public String nextPhotoPath() {
		String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		String photoDir =  sdcardRoot + "/WiFiUFO/UFO_Photo/";
		File dirFile = new File(photoDir);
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
