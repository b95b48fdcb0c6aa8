/*
 * Streams MJPEG video from an HTTP camera into a gxSelectUFOActivity and saves recordings and
 * snapshots under DCIM through the native-backed MjpegRecorder client. startStream launches a
 * StreamStartThread and installs a FrameHandler on the calling thread, which decodes JPEG frames
 * and shows them. streamIdle, busy and recording track stream and record state, and each finished
 * file is handed to the media scanner so it appears in the gallery.
 */
package com.ralmerex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milerix.gxSelectUFOActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

public class clientMJX {
	private gxSelectUFOActivity activity = null;
	Boolean streamIdle = true;
	String serverUrl = "http://192.168.1.1:80";
	private String mediaDir = "";
	private Bitmap snapshotBitmap = null;
	private Bitmap frameBitmap = null;
	Handler frameHandler = null;
	private Looper handlerLooper = null;
	private boolean busy = false;
	boolean photoTaken = false;
	boolean recording = false;
	private int videoFormat = 1;
	Socket socket = null;
	com.mjx.MjpegRecorder client = new com.mjx.MjpegRecorder();
	private FileOutputStream photoStream;
	
	private String videoPath = null;
	
	static {
		// Loads the gx_video native library when the class is first initialized; if it is missing
		// this fails with UnsatisfiedLinkError.
		System.loadLibrary("gx_video");
	}
	
	public clientMJX(Context context){
		// The cast throws ClassCastException for any other Context.
		this.activity = (gxSelectUFOActivity) context;
	}
	
	public void setServer(String ip, int port){
		serverUrl = "http://" + ip + ":" + Integer.toString(port);
	}
	
	public void startStream(){

		// Works as a toggle: when idle it marks the stream active and starts a StreamStartThread,
		// otherwise it only sets streamIdle back to true. Each call replaces frameHandler with a
		// new FrameHandler.
		if (streamIdle){
			streamIdle = false;
			(new StreamStartThread(this)).start();
		}
		else{
			streamIdle = true;
		}
		
		// frames decoded elsewhere are delivered to this handler on the current looper
		handlerLooper = Looper.myLooper();
		frameHandler = new FrameHandler(handlerLooper);
		
	}
	
	class FrameHandler extends Handler{
		public FrameHandler(Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg){
			// arg1 0 marks a message whose obj is a whole JPEG byte array; other arg1 values are
			// ignored. The decoded frame is turned 180 degrees when the activity reports a flipped
			// image.
			switch (msg.arg1){
			case 0:
				Bitmap frame = BitmapFactory.decodeByteArray((byte[])msg.obj, 0, ((byte[])msg.obj).length);
				if (activity.isImageFlipped())
					frame = BitmapUtil.adjustPhotoRotation(frame, 180);
				activity.showFrame(frame);
				break;
			default:
				break;
			}
		}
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
			File aviFile = new File(sdcard + "/DCIM/" , videoName);
			// The empty Media_n.avi exists before the recorder gets its name, and recording is set
			// before client.on() so that stopVideoRecord will call off().
			if (!aviFile.exists())
				aviFile.createNewFile();
			
			String aviPath = aviFile.getAbsolutePath();
			
			videoPath = new String(aviPath);
			
			client.SetAviFileName(aviPath);
			recording = true;				
			client.on();
		}
		catch (Exception e) {
			e.printStackTrace();
			// recording is set here too, so a later stopVideoRecord still calls client.off() after
			// a failed start.
			recording = true;
		}
	}

	public boolean stopVideoRecord(){
		// Does nothing unless recording is set, and returns true whether or not a recording was
		// running.
		if (recording){
			recording = false;
			client.off();
			
			MediaScannerConnection.scanFile(gxSelectUFOActivity.context,new String[] { videoPath }, null, new VideoScanListener(this));
		}
		return true;
	}
	
	public String nextPhotoName(String hotplugPath){
		long fileNumLong = 1;
		boolean bHavePhoto = true;
		
		
	    File folder;
	    String folderPath = hotplugPath + "/DCIM/";
	    
        folder = new File(folderPath);  
        if (!folder.exists()){
        	folder.mkdirs();
        } 
        
	    do {
	    	// Counts up from 1 until IMG_n.png is missing in DCIM; with IMG_1.png present it
	    	// returns "IMG_2.png".
	    	File photoFile = new File(hotplugPath + "/DCIM/", "IMG_" + fileNumLong + ".png");
	    	if(!photoFile.exists())
	    		bHavePhoto = false;
	    	else
	    		++fileNumLong;
	    } while (bHavePhoto);

		return "IMG_" + fileNumLong + ".png";
	}
	
	public String nextVideoName(String hotplugPath){
		long fileNumLong = 1;
		boolean bHaveVideo = true;
		
	    File folder;
	    String folderPath = hotplugPath + "/DCIM/";
	    
        folder = new File(folderPath);  
        if (!folder.exists()){
        	folder.mkdirs();
        } 
        
	    do {
	    	File videoFile = new File(hotplugPath + "/DCIM/", "Media_" + fileNumLong + ".avi");
	    	if(!videoFile.exists())
	    		bHaveVideo = false;
	    	else
	    		++fileNumLong;
	    } while (bHaveVideo);

		return "Media_" + fileNumLong + ".avi";
	}

	public void takeSnapshot(){
		System.currentTimeMillis();

		try {
			File sdcard = Environment.getExternalStorageDirectory();			
			String photoName = nextPhotoName(sdcard.getAbsolutePath());
			File photoFile = new File(sdcard + "/DCIM/" , photoName);
			if (!photoFile.exists())
				photoFile.createNewFile();
			String photoPath = photoFile.getAbsolutePath();
				
			client.SetImaFileName(photoPath);
			// Opening the stream truncates the file just created; photoTaken ends true only when
			// every step, including the scan request, succeeds, and false after any exception.
			photoStream = new FileOutputStream(photoFile);
			client.Snapshot();
			photoStream.close();
			MediaScannerConnection.scanFile(gxSelectUFOActivity.context, new String[] { photoPath }, null, new PhotoScanListener(this));
			photoTaken = true;
		} catch (Exception e) {
			e.printStackTrace();
			photoTaken = false;
		}
	}
	
	public void onStreamStopped(){
		// Clearing busy and streamIdle lets the next startStream launch a new StreamStartThread.
		busy = false;
		streamIdle = true;
		activity.setDisconnected(true);
	}

}
