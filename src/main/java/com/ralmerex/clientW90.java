/*
 * Manages one camera session through a gxSelectUFOActivity, following the same flow as the other
 * clients: login, photo capture, local video recording under the external storage WiFiUFO folders,
 * SD status and shutdown. It logs in at its own fixed device address with a single credential pair
 * and sets the device type from defaultChannel. activity.userID holds the session id, with 0
 * meaning none; connect sets it, and notifyConnected applies the saved video quality before
 * reporting the result to both activity handlers at once.
 */
package com.ralmerex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.configure.WiFiDeviceRecognition;
import com.milerix.MySharedPreferences;
import com.milerix.gxSelectUFOActivity;

import java.io.File;

public class clientW90 {
	gxSelectUFOActivity activity = null;
	private final int bufferSize = 60 * 1024;
	String videoPath = null;
	/**
	 * No-argument constructor, so it is bound to the Looper of the thread that creates this
	 * object; formatTask is posted to it 1000 ms after a format is accepted.
	 */
	Handler handler = new Handler();
	private final int formatDelay = 1000;
	boolean formatting = false;
	Runnable formatTask = new FormatPollTask(this);
	AlertDialog.Builder dialogBuilder = null;
	AlertDialog dialog = null;

	@SuppressWarnings("unused")
	private static final int STATE_UNKNOWN    = 0 ; 
	@SuppressWarnings("unused")
	private static final int STATE_FORMATTING = 3 ;
	@SuppressWarnings("unused")
	private static final int STATE_READY      = 2 ;
	@SuppressWarnings("unused")
	private static final int STATE_ERROR      = 1 ;	
	@SuppressWarnings("unused")
	private static final int MODE_PHOTO = 1;
	@SuppressWarnings("unused")
	private static final int MODE_VIDEO = 2;
	@SuppressWarnings("unused")
	private static final int MODE_MIXED = 3;
	@SuppressWarnings("unused")
	private final int defaultMode = MODE_PHOTO;
	/**
	 * Passed to setFHDeviceType in connect, so the device type there is 8.
	 */
	private final int defaultChannel = 8;
	
	public clientW90(Context ctx){
		if (ctx instanceof gxSelectUFOActivity){
			activity = (gxSelectUFOActivity) ctx;
		}
	}

	public boolean connect(){
		// Login runs only when userID is 0; the result is true exactly when a nonzero session id
		// exists afterwards, new or kept.
		boolean bConnectSuccess = false;
		if (activity.userID == 0){
			activity.apiInit(WiFiDeviceRecognition.getCurrentDevType());
			activity.userID = 0;
			activity.setFHDeviceType(defaultChannel);
			activity.userID = activity.login("172.17.10.1", 8888, "DEVICE_USER", "DEVICE_PASSWORD");			
		}
		if(activity.userID != 0){
			// setTime is sent only when there is a session.
			activity.setTime(activity.userID);
		}
		if(activity.userID != 0){		
			bConnectSuccess = true;
		}
		return bConnectSuccess;
	}
	
	public void logout(){
		// userID is not reset, so a following connect sees a nonzero id and skips login.
		activity.logout(activity.userID);
	}
	/**
	 * Stops at the first missing IMG_n.jpg under WiFiUFO/UFO_Photo; with an empty folder it
	 * returns "IMG_1.bmp".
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
			// Dropped while a shot is in progress; the result is true even then and after a caught
			// exception.
			if (!activity.getShotOn()){
				activity.setShotPath(photoPath);
				(new Thread(new PhotoCaptureTask(this))).start();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
	public boolean notifyConnected(){
		boolean bConnectSuccess = false;
		// Quality 1 turns 720P live view on and any other value turns it off, before the handlers
		// are notified.
		int nVideoQua = new MySharedPreferences(activity).getVideoQuality();
		if (nVideoQua == 1){
			activity.setRealPlay720P(true);
		}
		else{
			activity.setRealPlay720P(false);
		}
		Message msg_Good = Message.obtain();
		msg_Good.obj = new Boolean(true);
		Message msg_Bad = Message.obtain();
		msg_Bad.obj = new Boolean(false);
		// Both messages are sent at once: false then true with no session, or true then false with
		// one, which also returns true.
		if (activity.userID == 0){
			activity.connectedHandler.sendMessage(msg_Bad);
			activity.disconnectedHandler.sendMessage(msg_Good);
		}
		else{
			activity.connectedHandler.sendMessage(msg_Good);
			activity.disconnectedHandler.sendMessage(msg_Bad);
			bConnectSuccess = true;
		}
		
		return bConnectSuccess;
	}
	
	public void release(){
		// Shutdown order here is serial link, then native layer, then video playback.
		activity.stopSerial(activity.userID);
		activity.nativeQuit();
		activity.quitVideoPlay();
	}
	
	/**
	 * Same numbering with Media_n.h264; if Media_1.h264 and Media_2.h264 exist it returns
	 * "Media_3.h264".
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

			// The empty file is created before startLocalRecord gets the path, which is also kept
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
		// The stop code is only logged; a StopRecordWorker given this instance does the follow-up.
		int n = activity.stopLocalRecord();
		
		Log.e("", "a = " + n); 
		(new StopRecordWorker(this)).start();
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
	
	/**
	 * Returns the raw device code, matching the STATE_ constants: 0 unknown, 1 error, 2 ready, 3
	 * formatting.
	 */
	public int getSdState(){
		return activity.getSdState(activity.userID);
	}
	
	
}
