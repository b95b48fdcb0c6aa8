/*
 * Drives one camera device through a gxSelectUFOActivity: it logs in, takes photos, records video
 * under the external storage WiFiUFO folders, and checks or formats the device SD card. Device
 * calls go through activity methods that take activity.userID, the session id, where 0 means no
 * session; connect sets it and the other calls read it. Photo saving and post-record work run on
 * worker threads that receive this instance, while format progress is polled by posting formatTask
 * to handler.
 */
package com.ralmerex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.configure.AppConfig;
import com.configure.WiFiDeviceRecognition;
import com.milerix.MySharedPreferences;
import com.milerix.gxSelectUFOActivity;
import com.util.WiFiHandler;

import java.io.File;

public class clientBW {
	gxSelectUFOActivity activity = null;
	String videoPath = null;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this object, and that thread must have one.
	 */
	Handler handler = new Handler();
	private final int formatDelay = 1000;
	boolean formatting = false;
	Runnable formatTask = new FormatCheckTask(this);
	AlertDialog.Builder dialogBuilder = null;
	AlertDialog dialog = null;
	
	/**
	 * Status codes returned by activity.getSdState, mapped to WiFiHandler.SDState values in
	 * getSdState.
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
	
	/**
	 * activity stays null for any other Context, and the device methods here dereference it, so
	 * the activity itself must be passed.
	 */
	public clientBW(Context ctx){
		if (ctx instanceof gxSelectUFOActivity){
			this.activity = (gxSelectUFOActivity) ctx;
		}
	}

	/**
	 * Probes IMG_1.jpg, IMG_2.jpg and so on under WiFiUFO/UFO_Photo, creating the folder first,
	 * and stops at the first missing number; with IMG_1.jpg and IMG_2.jpg present it returns
	 * "IMG_3.bmp". No file is created.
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
			
			// A request made while a shot is in progress is dropped; the result is true even then,
			// and also after a caught exception.
			if (!activity.getShotOn()){
				activity.setShotPath(photoPath);
				
				(new Thread(new PhotoSaveThread(this))).start();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean connect(){
		boolean bConnectSuccess = false;
		
		// Quality 1 turns 720P live view on and any other value turns it off; this runs on every
		// call, even with an existing session.
		int nVideoQua = new MySharedPreferences(activity).getVideoQuality();
		
		if (nVideoQua == 1){
			activity.setRealPlay720P(true);
		}
		else{
			activity.setRealPlay720P(false);
		}
		
		// A nonzero userID means a session exists, so login is skipped and only the disconnected
		// flag is cleared.
		if (activity.userID == 0){			
			activity.apiInit(WiFiDeviceRecognition.getCurrentDevType());
			activity.userID = 0;
			// The credential pair depends on product type; login returns the new session id, or 0
			// on failure, and setTime gets that value either way.
			if (AppConfig.productType == "CX_10WIFI" || AppConfig.productType == "CX_37" || AppConfig.productType == "DARK_CAVALIER" || AppConfig.productType == "TRND_LABS"){
				activity.userID = activity.login("172.16.10.1", 8888, "LEGACY_DEVICE_USER", "LEGACY_DEVICE_PASSWORD");			
			}else{
				activity.userID = activity.login("172.16.10.1", 8888, "DEVICE_USER", "DEVICE_PASSWORD");
				
			}
			
			activity.setTime(activity.userID);
			Message msg_Good = Message.obtain();
			msg_Good.obj = new Boolean(true);
			Message msg_Bad = Message.obtain();
			msg_Bad.obj = new Boolean(false);
			// Failure posts false to connectedHandler and true to disconnectedHandler; success
			// posts true and then false 300 ms later, each handler reading the Boolean in msg.obj.
			if (activity.userID == 0){
				activity.connectedHandler.sendMessage(msg_Bad);
				activity.disconnectedHandler.sendMessage(msg_Good);
			}
			else{
				activity.connectedHandler.sendMessage(msg_Good);
				activity.disconnectedHandler.sendMessageDelayed(msg_Bad, 300);
				bConnectSuccess = true;
			}
		}
		else{
			activity.setDisconnected(false);
			bConnectSuccess = true;
		}
		
		return bConnectSuccess;
	}
	
	public void reset(){
		
	}
	
	/**
	 * Same numbering over WiFiUFO/UFO_Video with Media_n.h264; if only Media_1.h264 exists it
	 * returns "Media_2.h264".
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

			// The empty file is created before startLocalRecord gets its path, and the path is
			// kept in videoPath so it outlives this call.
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
		// The stopLocalRecord code is only logged; follow-up work runs on a StopRecordThread that
		// gets this instance.
		int n = activity.stopLocalRecord();
		
		Log.e("", "a = " + n); 

		(new StopRecordThread(this)).start();

	}
	
	/**
	 * The dialog is not cancelable and is shown before the format starts; the poll task is
	 * scheduled 1000 ms later if the device accepted the format request, else the dialog closes.
	 */
	private void formatSdCard(){
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setMessage("格式化SD卡中，请勿退出。。。");
		dialogBuilder.setTitle("格式化");
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		
		if (activity.startSdFormat(activity.userID)){
			handler.postDelayed(formatTask, formatDelay);				
		}
		else
			dialog.dismiss();
	}
	
	/**
	 * Reading the state can start a format: codes 0 and 1 open the format dialog, set formatting
	 * and return SD_FORMATTING; 3 shows a toast and also returns SD_FORMATTING; 2 returns
	 * SD_READY; any other code, such as 5, returns SD_NO_READY.
	 */
	public WiFiHandler.SDState getSdState(){
		WiFiHandler.SDState ret  = WiFiHandler.SDState.SD_NO_READY;
		int state = activity.getSdState(activity.userID);
		switch(state){
		case STATE_ERROR:
		case STATE_UNKNOWN:
			formatSdCard();
			formatting = true;
			ret = WiFiHandler.SDState.SD_FORMATTING;
			break;
		case STATE_FORMATTING:
			Toast.makeText(activity , "Sd card is formatting.", Toast.LENGTH_SHORT).show();
			ret = WiFiHandler.SDState.SD_FORMATTING;
			break;
		case STATE_READY:
			ret = WiFiHandler.SDState.SD_READY;
			break;
		default:
			ret = WiFiHandler.SDState.SD_NO_READY;
			break;
		}
		return ret;
	}
	
	private void recognizeDevice(){
		deviceType = activity.recognizeDeviceType();
	}

}
