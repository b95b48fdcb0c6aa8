/*
 * Manages one camera session through a gxSelectUFOActivity: login, photo capture, local video
 * recording into the external storage WiFiUFO folders, SD status queries and shutdown. The session
 * id is kept in activity.userID, with 0 meaning no session; connect sets it, notifyConnected
 * reports it to the activity's handlers, and logout, release, getSdState and the format call pass
 * it to the device. Photo saving and post-record work run on worker threads that receive this
 * instance.
 */
package com.ralmerex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.configure.AppConfig;
import com.configure.WiFiDeviceRecognition;
import com.milerix.gxSelectUFOActivity;

import java.io.File;

public class clientW60 {
	gxSelectUFOActivity activity = null;
	private final int bufferSize = 60 * 1024;
	String videoPath = null;
	/**
	 * Built with the no-argument constructor, so it is bound to the creating thread's Looper;
	 * formatTask is posted to it 1000 ms after a format request is accepted.
	 */
	Handler handler = new Handler();
	private final int formatDelay = 1000;
	boolean formatting = false;
	Runnable formatTask = new FormatCompleteTask(this);
	AlertDialog.Builder dialogBuilder = null;
	AlertDialog dialog = null;
	
	/**
	 * Codes the device returns from getSdState; this class passes them back raw.
	 */
	private static final int STATE_UNKNOWN    = 0 ; 
	private static final int STATE_FORMATTING = 3 ;
	private static final int STATE_READY      = 2 ;
	private static final int STATE_ERROR      = 1 ;
	
	private static final int MODE_PHOTO = 1;
	private static final int MODE_VIDEO = 2;
	private static final int MODE_MIXED = 3;
	private final int defaultMode = MODE_PHOTO;
	private final int defaultChannel = 8;
	
	private int deviceType = -1;
	
	public clientW60(Context ctx){
		if (ctx instanceof gxSelectUFOActivity){
			activity = (gxSelectUFOActivity) ctx;
		}
	}

	public boolean connect(){
		// Starts true and is cleared only when userID is still 0 at the end, so an existing
		// session returns true without logging in again.
		boolean bConnectSuccess = true;
		if (activity.userID == 0){
			activity.apiInit(WiFiDeviceRecognition.getCurrentDevType());
			activity.userID = 0;
			// Both paths set device type 1 first; only the non-legacy path clears the W60 key flag
			// before login.
			activity.setFHDeviceType(1);
			if (AppConfig.productType == "CX_10WIFI" || AppConfig.productType == "CX_37" || AppConfig.productType == "TRND_LABS"){
				activity.userID = activity.login("172.16.10.1", 8888, "LEGACY_DEVICE_USER", "LEGACY_DEVICE_PASSWORD");
			}else{
				activity.setW60Key(false);
				activity.userID = activity.login("172.16.10.1", 8888, "DEVICE_USER", "DEVICE_PASSWORD");			
			}			

		}
		if(activity.userID != 0){
			activity.setTime(activity.userID);
		}
		if(activity.userID==0){
			bConnectSuccess = false;
		}
		return bConnectSuccess;
	}
	
	public void logout(){
		// userID is left as it was, so a following connect sees a nonzero id and skips login.
		activity.logout(activity.userID);
	}
	/**
	 * Finds the first free IMG_n.jpg under WiFiUFO/UFO_Photo, creating the folder if needed; with
	 * IMG_1.jpg present it returns "IMG_2.bmp".
	 */
	public String nextPhotoName(String hotplugPath){
		long fileNumLong = 1;
		boolean bHavePhoto = true;
		
		
	    File folder;
	    String folderPath = hotplugPath + "/WiFiUFO/UFO_Photo/";
	    
        folder = new File(folderPath);  
        if (!folder.exists()){
        	folder.mkdirs();
        } 
        
	    do {
	    	File photoFile = new File(hotplugPath + "/WiFiUFO/UFO_Photo/", "IMG_" + fileNumLong + ".jpg");
	    	if(!photoFile.exists())
	    		bHavePhoto = false;
	    	else
	    		++fileNumLong;
	    } while (bHavePhoto);

		return "IMG_" + fileNumLong + ".bmp";
	}
	
	public boolean takePhoto(){
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String photoName = nextPhotoName(sdcard.getAbsolutePath());
			File photoFile = new File(sdcard + "/WiFiUFO/UFO_Photo/" , photoName);
			String photoPath = photoFile.getAbsolutePath();
			
			Log.e("takephoto", photoPath);
			
			// A request made while a shot is in progress is dropped; the result is true even then
			// and after a caught exception.
			if (!activity.getShotOn()){
				activity.setShotPath(photoPath);
				(new Thread(new PhotoSaveTask(this))).start();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
	public boolean notifyConnected(){
		boolean ret = false;
	
		Message msg_Good = Message.obtain();
		msg_Good.obj = new Boolean(true);
		Message msg_Bad = Message.obtain();
		msg_Bad.obj = new Boolean(false);
		// With no session it posts false to connectedHandler and true to disconnectedHandler; with
		// one it posts true, then false to disconnectedHandler 300 ms later, and returns true.
		if (activity.userID == 0){
			activity.connectedHandler.sendMessage(msg_Bad);
			activity.disconnectedHandler.sendMessage(msg_Good);
		}
		else{
			activity.connectedHandler.sendMessage(msg_Good);
			activity.disconnectedHandler.sendMessageDelayed(msg_Bad, 300);
			ret = true;
		}
		
		return ret;
	}
	
	public void release(){
		// Stops the serial link, then video playback, then the native layer, for the current
		// session.
		activity.stopSerial(activity.userID);
		activity.quitVideoPlay();
		activity.nativeQuit();
	}
	
	/**
	 * Same numbering with Media_n.h264 under WiFiUFO/UFO_Video; with no files present it returns
	 * "Media_1.h264".
	 */
	public String nextVideoName(String hotplugPath){
		long fileNumLong = 1;
		boolean bHaveVideo = true;
		
	    File folder;
	    String folderPath = hotplugPath + "/WiFiUFO/UFO_Video/";
	    
        folder = new File(folderPath);  
        if (!folder.exists()){
        	folder.mkdirs();
        } 
        
	    do {
	    	File videoFile = new File(hotplugPath + "/WiFiUFO/UFO_Video/", "Media_" + fileNumLong + ".h264");
	    	if(!videoFile.exists())
	    		bHaveVideo = false;
	    	else
	    		++fileNumLong;
	    } while (bHaveVideo);

		return "Media_" + fileNumLong + ".h264";
	}
	
	public void startVideoRecord(){

		
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		        String path1 = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getParent()))).append("/storage/sdcard1").toString();
		        File sdcard1 = new File(path1);
		        sdcard1.exists();
		    }			

			File sdcard = Environment.getExternalStorageDirectory();
			String videoName = nextVideoName(sdcard.getAbsolutePath());
			File aviFile = new File(sdcard + "/WiFiUFO/UFO_Video/" , videoName);

			// The empty file exists before startLocalRecord receives the path, which is also kept
			// in videoPath.
			if (!aviFile.exists())
				aviFile.createNewFile();
			
			String aviPath = aviFile.getAbsolutePath();
			videoPath = new String(aviPath);
			
			activity.startLocalRecord(aviPath);
			
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopVideoRecord(){
		// The stop code is only logged; a RecordTooShortThread given this instance handles the
		// rest.
		int n = activity.stopLocalRecord();
		
		Log.e("", "a = " + n); 

		(new RecordTooShortThread(this)).start();

	}
	
	private void formatSdCard(){
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setMessage("格式化SD卡中，请勿退出。。。");
		dialogBuilder.setTitle("格式化");
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		
		// formatTask is scheduled only if the device accepts the format request.
		if (activity.startSdFormat(activity.userID)){
			handler.postDelayed(formatTask, formatDelay);				
		}
	}
	
	public int getSdState(){
		return activity.getSdState(activity.userID);
	}
	
	private void recognizeDevice(){
		deviceType = activity.recognizeDeviceType();
	}
}
