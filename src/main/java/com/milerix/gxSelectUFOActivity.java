/*
 * Runs either the live flight-control screen or a recorded-video player, chosen once in onCreate
 * by the static isPlayBack. Control mode builds the sticks and buttons, registers a Wi-Fi state
 * receiver and posts start-up runnables to the main-looper handler. Playback mode drives a seek
 * bar from a progress thread for a local record, or from a 500 ms timer sending what 1 to a
 * PlaybackMessageHandler for a remote file. Much state is public or static and is shared with the
 * listener and runnable classes built with this activity. Stick and trim geometry is computed for
 * the full screen first, then again below the top bar once it is laid out.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bellaRex.GXWiFiManager;
import com.configure.WiFiDeviceRecognition;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;
import com.telrero.media.Media;
import com.util.gx_Rudder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The control screen: live video, the sticks (gx_Rudder) and the flight buttons; or, when
 * isPlayBack is 1 (set by VideoAlbumActivity and RemoteVideoListActivity), the playback of a recorded file.
 */
public class gxSelectUFOActivity extends Activity
{
    /**
     * Runs when the class is initialised, before any native method below can be called; without
     * the library loaded those calls throw UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("gx_video");
    }

    /**
     * Only the stop state is defined; aKeyState starts there.
     */
    public enum AKeyStartOrStop
    {
        A_KEY_STOP_FLAG
    }

    /** Filled by getRecTimeInfo: start and stop time of the file being played back. */
    public static class RecTimeInfo
    {
        public long PBStartTime;
        public long PBStopTime;
    }

    // The SDK calls, implemented by the native library gx_video.
    public static native void apiInit(int devType);
    public static native int login(String ip, int port, String user, String password);
    public static native void logout(int userID);
    public static native void setTime(int userID);
    public static native void setFHDeviceType(int type);
    public static native void setW60Key(boolean b);
    public static native void setRealPlay720P(boolean b);
    public static native int recognizeDeviceType();
    public static native int getSdState(int userID);
    public static native boolean startSdFormat(int userID);
    public static native boolean stopSdFormat(int userID);
    public static native int getSdFormatState(int userID);
    public static native boolean devShot(int userID, boolean b, String path);
    public static native void startDevRecord(int userID);
    public static native void stopDevRecord(int userID);
    public static native boolean configSerial(int userID);
    public static native boolean startSerial(int userID);
    public static native void sendSerial(byte[] data, int len);
    public static native void stopSerial(int userID);
    public static native void startLocalRecord(String path);
    public static native int stopLocalRecord();
    public static native boolean getShotOn();
    public static native void setShotPath(String path);
    public static native void nativeQuit();
    public static native void quitVideoPlay();
    public static native int getVideoOrientation(int userID);
    public static native void reversalVideo(int userID);
    public static native void reversalVideoCasually(int userID);
    public static native void startTalk(int userID);
    public static native void sendTalkData(byte[] data, int len, int sampleRate, int format);
    public static native int openAudio(int arg);
    public static native int closeAudio(int arg);
    public static native void setTwoScreenPlay(boolean b);
    public static native boolean continuePBPlay();
    public static native boolean pausePBPlay();
    public static native boolean setPBSpeed(int speedIndex);
    public static native void jumpPlayBack(int percent);
    public static native long getCurrentPts();
    public static native void getRecTimeInfo(RecTimeInfo info);
    public static native long getRemotePlayBackTotalTime();
    public static native long getRemotePlayBackCurrentPts();
    public static native double getRemotePlayBackProgress();
    public static native void closeNetworkANYKA();
    public static native int getLocalRecordProgressANYKA();
    public static native void pauseLocalRecordPlayANYKA();
    public static native void restartLocalRecordPlayANYKA();
    public static native void handleNativeExit();
    public static native int setApName(int userID, String name);
    public static native boolean setWiFiChannel(int userID, int channel);

    /** SD state reported by the device when the card is ready (also the end state of a format). */
    private static final int SD_READY = 2;
    /** getSdFormatState while the format is still running. */
    private static final int SD_FORMATTING = 3;

    public static Context appContext;
    public static Context context;
    public static Context uiContext;
    /** [1] is the device session the audio calls act on. */
    public static int[] audioArgs = new int[2];
    public static boolean audioOn;
    public static ImageView backgroundView;
    public static int devType;
    /**
     * 1 selects the playback layout in onCreate; onDestroy puts it back to 0 so the next open is
     * control mode.
     */
    public static int isPlayBack;
    public static boolean isPlayingPB;
    public static int isRemotePlayBack;
    /**
     * While true, the playback timer sends no refresh message, so the seek bar is not moved under
     * a drag.
     */
    public static boolean isSeeking;
    /** Distance of the right stick centre from the right screen edge. */
    public static int lw_ufo_right_offset_x;
    /**
     * Cleared before the local-record threads start and set first thing in onDestroy.
     */
    public static boolean mExitCalledFromJava;
    public static long playPts;
    public static String playRecFile;
    public static RecTimeInfo recTimeInfo = new RecTimeInfo();
    public static Thread sdlThread;
    /**
     * Index into both speedLabels and setPBSpeed; initPlayback resets it to 0, which is "1X".
     */
    public static int speedIndex;
    /** Playback speed names by setPBSpeed index: 2, 1, 0, 7, 8 from slowest to fastest. */
    public static String[] speedLabels = { "1X", "1/2X", "1/4X", "", "", "", "", "2X", "4X" };
    public static SurfaceView surfaceView;
    public static int talkFormat;
    public static int talkSample;
    public static int userID;

    public ImageView captureButton;
    public ImageView videoIcon;
    public View videoStatus;
    public long PBStartTime;
    public long PBStopTime;
    public long PBVideoLen;
    public Object Screen = new Object();
    public AKeyStartOrStop aKeyState = AKeyStartOrStop.A_KEY_STOP_FLAG;
    public boolean actionBusy;
    public View actionButton;
    public View anchorView;
    public View bottomControls;
    /**
     * Six rows of [minX, maxX, minY, maxY] filled by saveButtonRects; rows 2 and 4 are never
     * written there and keep their initial zeros.
     */
    public int[][] buttonRects = new int[6][4];
    public boolean calibrationFlag;
    public Canvas canvas;
    public boolean controlEnabled;
    public View controlLayout;
    public TextView currentTimeText;
    /**
     * Bound to the main looper, so everything posted here runs on the UI thread in posting order.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean dialogShown;
    public boolean exitFlag;
    public boolean flying;
    public Bitmap frameBitmap;
    public int frameHeight;
    public int frameWidth;
    public View instructionsLayout;
    public boolean landFlag;
    public long latestPts;
    public View leftPanel;
    public ImageView limitedHighButton;
    public Media media;
    public View overlayView;
    public Paint paint;
    public RelativeLayout.LayoutParams params;
    public boolean paused;
    public ImageView playPauseButton;
    public boolean playbackStarted;
    public SeekBar progressSeekBar;
    public View rightPanel;
    public gx_Rudder rudder;
    public int screenWidth;
    public boolean secondActionBusy;
    public View secondaryBackgroundView;
    public TextView speedText;
    public int stickSize;
    public boolean stopFlag;
    public TextView stopTimeText;
    public ImageView takeOffButton;
    public TextView timeLabel;
    public View topControls;
    public float touchStartX;
    public boolean turnRoundFlag;
    public ImageView twoScreenButton;
    public boolean twoScreenEnabled;
    public View twoScreenLayout;
    public boolean twoScreenPending;
    public View.OnTouchListener twoScreenTouchListener;
    /**
     * Only its parity is read here, by toggleControlsVisibility.
     */
    public int viewMode;
    public GXWiFiManager wifiManager;
    public boolean showErrors = true;
    public boolean wifiError;
    public Handler toastHandler = new GxToastHandler(this);
    /** Boolean messages (gx_Rudder) show or hide the bars; others carry a progress in arg1. */
    public Handler messageHandler = new VisibilityHandler(this) {
        public void handleMessage(Message message)
        {
            // A Boolean obj goes to VisibilityHandler's own handling; any other obj, including
            // null, is taken as a progress value in arg1.
            if(message.obj instanceof Boolean)
                super.handleMessage(message);
            else
                progressSeekBar.setProgress(message.arg1);
        }
    };
    /** obj = Boolean: true when the device session is up. */
    public Handler connectedHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message)
        {
            // Points the audio calls at the current session before the screen state changes.
            audioArgs[1] = userID;
            // obj must be a non-null Boolean, or unboxing throws. The sense is inverted: connected
            // true becomes setDisconnected(false).
            setDisconnected(!(Boolean) message.obj);
        }
    };
    /** obj = Boolean: true when there is no device session. */
    public Handler disconnectedHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message)
        {
            // Unlike connectedHandler, the Boolean is passed through as is.
            setDisconnected((Boolean) message.obj);
        }
    };

    /**
     * Trim-bar geometry in screen pixels, written only by setStickGeometry. The roll bar lies
     * under the right stick and the yaw bar under the left. The pitch bar sits right of the right
     * stick, and its Alt twin left of the left stick. The MinusX, PlusX, UpY and DownY values are
     * button centres just past each bar's ends.
     */
    public int rollBottom, rollButtonSize, rollHeight, rollLeft, rollMinusX, rollPlusX, rollRight, rollTop, rollWidth;
    public int yawBottom, yawButtonSize, yawHeight, yawLeft, yawMinusX, yawPlusX, yawRight, yawTop, yawWidth;
    public int pitchBottom, pitchButtonSize, pitchDownY, pitchHeight, pitchLeft, pitchLeftAlt, pitchRight,
            pitchRightAlt, pitchTop, pitchUpY, pitchWidth;

    private int screenHeight;
    private TextView speedButton;
    private TextView gravityButton;
    private TextView rollButton;
    private boolean rollEnabled;
    private boolean gravityOn;
    /**
     * Only 0.5, 0.75 or 1.0 are stored; all three are exact in float, so cycleControlParameter's
     * == tests are reliable.
     */
    private float sensitivity = 0.5f;
    private boolean recording;
    private boolean devRecording;
    private long recordStart;
    /**
     * Starts true, so the first frame through showFrame hides the no-video background.
     */
    private boolean disconnected = true;
    /**
     * Makes unregisterWifiReceiver safe to call more than once, since unregistering a receiver
     * twice throws.
     */
    private boolean receiverRegistered;
    private MySharedPreferences preferences;
    private PlaybackMessageHandler playbackHandler;
    private Timer playbackTimer;
    private AlertDialog formatDialog;

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent)
        {
            // A missing extra becomes WIFI_STATE_UNKNOWN, which handleWifiState ignores.
            handleWifiState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        }
    };

    private final SensorEventListener gravityListener = new SensorEventListener() {
        // Registered only while gravityOn; see tiltDegrees for the conversion.
        public void onSensorChanged(SensorEvent event)
        {
            // tilt angles in degrees from the accelerometer (landscape: y is left/right, x is forward/back)
            rudder.onGravityChanged(tiltDegrees(event.values[1]), tiltDegrees(event.values[0]));
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    private final Runnable recordTimeTask = new Runnable() {
        public void run()
        {
            // Clearing recording ends the chain: the next run returns without reposting.
            if(!recording)
                return;
            // Elapsed time since recordStart; after 75,000 ms the label reads "1:15".
            timeLabel.setText(StringsFollowLanguage.getString(R.string.control_rec) + " " + formatTime(System.currentTimeMillis() - recordStart));
            handler.postDelayed(this, 1000L);
        }
    };

    private final Runnable formatPollTask = new Runnable() {
        public void run()
        {
            // Polled once a second. Any state other than SD_FORMATTING ends the polling; only
            // SD_READY counts as success.
            int state = wifiManager.wifiHelper.getSdFormatState();
            if(state == SD_FORMATTING)
            {
                handler.postDelayed(this, 1000L);
                return;
            }
            formatDialog.dismiss();
            showMessage(StringsFollowLanguage.getString(state == SD_READY ? R.string.control_format_done : R.string.control_format_failed));
        }
    };

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Stored statically so code without a reference to this activity can reach a context.
        appContext = getApplicationContext();
        context = this;
        uiContext = this;
        preferences = new MySharedPreferences(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A quarter of the width: the right stick centre sits at 3/4 width and the left at 1/4
        // (screenWidth minus three offsets). With 1920 px the offset is 480, rightX 1440 and leftX
        // 480.
        lw_ufo_right_offset_x = screenWidth / 4;
        // isPlayBack must be set before this activity starts; it is read only here and in the
        // lifecycle methods.
        if(isPlayBack == 1)
            initPlayback();
        else
            initControl();
    }

    private void initControl()
    {
        setContentView(R.layout.gx_select_ufo);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        backgroundView = (ImageView) findViewById(R.id.background);
        secondaryBackgroundView = findViewById(R.id.background_two_screen);
        rudder = (gx_Rudder) findViewById(R.id.rudder);
        // The sticks take touches only when the saved preference is on (1), otherwise 0.
        rudder.setTouchEnabled(preferences.getSelectUfo() ? 1 : 0);
        leftPanel = findViewById(R.id.left_panel);
        rightPanel = findViewById(R.id.right_panel);
        instructionsLayout = (ViewGroup) findViewById(R.id.buttons_instructions);
        // Several public fields alias one view (topControls, anchorView, videoStatus,
        // actionButton, overlayView), so helpers using either name act on the same view.
        topControls = instructionsLayout;
        bottomControls = findViewById(R.id.bottom_controls);
        captureButton = (ImageView) findViewById(R.id.capture_button);
        videoIcon = (ImageView) findViewById(R.id.video_button);
        anchorView = videoIcon;
        timeLabel = (TextView) findViewById(R.id.time_label);
        videoStatus = timeLabel;
        speedButton = (TextView) findViewById(R.id.speed_button);
        gravityButton = (TextView) findViewById(R.id.gravity_button);
        rollButton = (TextView) findViewById(R.id.roll_button);
        takeOffButton = (ImageView) findViewById(R.id.take_off_button);
        actionButton = takeOffButton;
        limitedHighButton = (ImageView) findViewById(R.id.limited_high_button);
        twoScreenButton = (ImageView) findViewById(R.id.two_screen_button);
        twoScreenLayout = findViewById(R.id.two_screen_layout);
        overlayView = twoScreenLayout;
        twoScreenTouchListener = new ToggleViewOnTouch(this);

        findViewById(R.id.start_stop_button).setOnClickListener(new StartStopClickListener(this));
        limitedHighButton.setOnClickListener(new AKeyToggleListener(this));
        takeOffButton.setOnClickListener(new GxActionClickListener(this));
        findViewById(R.id.stop_button).setOnClickListener(new GxDEActionListener(this));
        findViewById(R.id.calibration_button).setOnClickListener(new CalibrationClickListener(this));
        findViewById(R.id.turn_round_button).setOnClickListener(new GxTurnRoundClickListener(this));
        findViewById(R.id.audio_button).setOnClickListener(new AudioToggleClickListener(this));
        findViewById(R.id.talk_button).setOnClickListener(new View.OnClickListener() {
            // One recorder per listener, kept across clicks so stop acts on the one that was
            // started.
            final AudioRecorder recorder = new AudioRecorder();

            public void onClick(View view)
            {
                // The selected state is the toggle: a selected button means talking.
                view.setSelected(!view.isSelected());
                if(view.isSelected())
                    recorder.start();
                else
                    recorder.stop();
            }
        });
        findViewById(R.id.ap_name_button).setOnClickListener(new ApNameClickListener(this));
        findViewById(R.id.channel_button).setOnClickListener(new ChannelClickListener(this));
        rollButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // Toggles against the current flag, which set360Mode also mirrors onto the button.
                set360Mode(!rollEnabled);
            }
        });
        twoScreenButton.setOnClickListener(new ToggleVisibilityClickListener(this));
        findViewById(R.id.two_screen_on).setOnClickListener(new TwoScreenOnClickListener(this));
        findViewById(R.id.two_screen_off).setOnClickListener(new TwoScreenOffClickListener(this));
        instructionsLayout.setOnTouchListener(new SwipeExitTouchListener(this));
        timeLabel.setOnTouchListener(new TextViewToggleTouchListener(this, timeLabel));
        // Global-layout listeners fire once views are measured, when bar heights and positions are
        // known.
        instructionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonBarLayoutListener(this));
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMarginListener(this));
        // Shows the starting sensitivity, 50%.
        setSpeedButtonText();

        // Must exist before anything reaches wifiManager.wifiHelper, including the posted
        // runnables below.
        wifiManager = new GXWiFiManager(this);
        devType = WiFiDeviceRecognition.getCurrentDevType();
        // Registered only in control mode; receiverRegistered lets onDestroy unregister without
        // knowing the mode.
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        receiverRegistered = true;
        // Posted rather than called, so it runs after onCreate returns and the layout is set.
        handler.post(new MediaInitRunnable(this));
        handler.postDelayed(new FixerLauncher(this), 1000L);
        // only the MJX camera delivers frames to Java (showFrame); the others are drawn natively
        if(devType == 4)
            new RenderThread(this).start();
    }

    private void initPlayback()
    {
        setContentView(R.layout.gx_playback);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        controlLayout = findViewById(R.id.control_layout);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        progressSeekBar = (SeekBar) findViewById(R.id.progress_bar);
        currentTimeText = (TextView) findViewById(R.id.current_time);
        stopTimeText = (TextView) findViewById(R.id.stop_time);
        speedText = (TextView) findViewById(R.id.speed_text);
        // Each playback starts at normal speed, not paused.
        speedIndex = 0;
        isPlayingPB = false;
        speedText.setText(speedLabels[speedIndex]);
        surfaceView.setOnTouchListener(new LayoutToggleTouchListener(this, (RelativeLayout) controlLayout));
        findViewById(R.id.speed_up).setOnClickListener(new SpeedUpClickListener(this));
        findViewById(R.id.speed_down).setOnClickListener(new SpeedDownClickListener(this));
        findViewById(R.id.pb_two_screen).setOnClickListener(new PlaybackToggleListener(this));
        // A local-record extra selects the local player; without it the remote-playback path below
        // is used.
        String localRecord = getIntent().getStringExtra(VideoAlbumActivity.LOCAL_RECORD_EXTRA);
        if(localRecord != null)
        {
            // a .gxv local record: the native player reports progress 0..100
            playRecFile = localRecord;
            progressSeekBar.setMax(100);
            playPauseButton.setImageResource(R.drawable.btn_pb_pause);
            playPauseButton.setOnClickListener(new LocalRecordPlayClickListener(this, playPauseButton));
            progressSeekBar.setOnSeekBarChangeListener(new LocalRecordSeekListener(this));
            // Must be false before the threads start; onDestroy sets it true.
            mExitCalledFromJava = false;
            sdlThread = new LocalRecordProgressThread(this);
            sdlThread.start();
            new Thread(new ExitWaiter(this)).start();
            // The remote setup is skipped, so playbackTimer stays null here; onDestroy checks for
            // that.
            return;
        }
        // Remote progress uses 10,000 steps, finer than the local 0..100.
        progressSeekBar.setMax(10000);
        playPauseButton.setImageResource(R.drawable.btn_pb_play);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        playbackHandler = new PlaybackMessageHandler(this);
        playbackTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so it only sends a message and the handler
        // does the view work.
        playbackTimer.schedule(new TimerTask() {
            public void run()
            {
                if(!isSeeking)
                    playbackHandler.sendEmptyMessage(1);
            }
        }, 500L, 500L);
        playbackHandler.sendEmptyMessageDelayed(2, 5000L);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // In playback mode nothing else is restarted on resume.
        paused = false;
        if(isPlayBack == 1)
            return;
        // Posted on every resume, not only the first.
        handler.post(new TunningInitRunnable(this));
        // Repeated until playbackStarted becomes true, which also gates reconnection in
        // handleWifiState.
        if(!playbackStarted)
            handler.post(new PlaybackStartRunnable(this));
        handler.postDelayed(new WifiStatusRunnable(this), 3000L);
    }

    @Override
    protected void onPause()
    {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Set first so threads watching it see the exit before the rest of the teardown.
        mExitCalledFromJava = true;
        paused = true;
        unregisterWifiReceiver();
        // Reuses the toggle so the accelerometer listener is unregistered and the stick mode
        // reset.
        if(gravityOn)
            toggleGravityControl();
        if(playbackTimer != null)
            playbackTimer.cancel();
        // Clears the mode so a later open of this activity shows the control screen.
        if(isPlayBack == 1)
        {
            isPlayBack = 0;
            isRemotePlayBack = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        if(isPlayBack == 1)
        {
            // what 0: close the network and quit playback
            if(playbackHandler != null)
                playbackHandler.sendEmptyMessage(0);
            finish();
            return;
        }
        // Blocks a second dialog while one is open; the dismiss listener clears it however the
        // dialog closes.
        if(exitFlag)
            return;
        exitFlag = true;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(StringsFollowLanguage.getString(R.string.control_exit))
                .setPositiveButton(android.R.string.ok, new ExitDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new DialogDismissListener(this))
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog)
            {
                exitFlag = false;
            }
        });
        dialog.show();
    }

    /** Shutter sound, then a photo: devShot when the device's card is ready, else taken from the live picture by takePhoto. */
    public void capturePhotoWithMedia()
    {
        // Taps within the 1 s lockout are ignored; ResetActionBusyRunnable clears the flag.
        if(actionBusy)
            return;
        actionBusy = true;
        // The device copy is taken only when its card reports ready; the phone-side photo is
        // attempted either way.
        if(wifiManager.wifiHelper.getSdStatus() == SD_READY)
            wifiManager.wifiHelper.devShot();
        // The shutter sound plays only if takePhoto returns true and media has been set up.
        if(wifiManager.wifiHelper.takePhoto(null, "takePhoto") && media != null)
            media.play();
        handler.postDelayed(new ResetActionBusyRunnable(this), 1000L);
        handler.postDelayed(new EnableCaptureButton(this), 1000L);
    }

    public void pressShutter()
    {
        // Posted to the UI thread so the shutter can be pressed from any thread.
        runOnUiThread(new DisableCaptureButton(this));
    }

    public void releaseShutter()
    {
        runOnUiThread(new EnableCaptureButton(this));
    }

    /** Starts or stops the local video record, and the device's SD record when its card is ready. */
    public void toggleVideoRecordStd()
    {
        // Same 1 s lockout as photos, with its own flag so photo and video don't block each other.
        if(secondActionBusy)
            return;
        secondActionBusy = true;
        handler.postDelayed(new ResetSecondActionBusyRunnable(this), 1000L);
        if(!recording)
        {
            recording = true;
            wifiManager.wifiHelper.startVideoRecord(null);
            // With a ready card the device records too. Otherwise every devType except 4 is
            // offered a format, and devType 4 records locally only.
            if(wifiManager.wifiHelper.getSdStatus() == SD_READY)
            {
                wifiManager.wifiHelper.startDevRecord();
                devRecording = true;
            } else
            if(devType != 4)
            {
                askFormat();
            }
            // The clock starts here, whether or not the device record started.
            recordStart = System.currentTimeMillis();
            videoIcon.setImageResource(R.drawable.videoen);
            videoStatus.setVisibility(View.VISIBLE);
            handler.post(recordTimeTask);
        } else
        {
            recording = false;
            wifiManager.wifiHelper.stopVideoRecord(null);
            // Stops the device record only if this session started it.
            if(devRecording)
                wifiManager.wifiHelper.stopDevRecord();
            devRecording = false;
            runOnUiThread(new ResetVideoIcon(this));
        }
    }

    /** Steps the stick sensitivity 50% -> 75% -> 100% -> 50%. */
    public void cycleControlParameter()
    {
        // Cycles 0.5 → 0.75 → 1.0 → 0.5; any other value also falls back to 0.5.
        if(sensitivity == 0.5f)
            sensitivity = 0.75f;
        else if(sensitivity == 0.75f)
            sensitivity = 1.0f;
        else
            sensitivity = 0.5f;
        rudder.setSensitivity(sensitivity);
        // Both the sensitivity and the scale take the new value, before the label is refreshed.
        rudder.applyScale(sensitivity);
        setSpeedButtonText();
    }

    /** Switches the right stick between touch and tilt (accelerometer) control. */
    public void toggleGravityControl()
    {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gravityOn = !gravityOn;
        if(gravityOn)
        {
            // Mode 2 is set before sensor events can arrive; off removes the listener before going
            // back to mode 0.
            rudder.setGravityMode(2);
            sensorManager.registerListener(gravityListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        } else
        {
            sensorManager.unregisterListener(gravityListener);
            rudder.setGravityMode(0);
        }
        gravityButton.setSelected(gravityOn);
    }

    /** 360 (flip) mode: while on, a full stick push to a side flips the craft. */
    public void set360Mode(boolean on)
    {
        rollEnabled = on;
        rollButton.setSelected(on);
    }

    public boolean isRollEnabled()
    {
        return rollEnabled;
    }

    /** With control on, the lift stick springs back to the middle (128) when let go. */
    public boolean isUpHeld()
    {
        return controlEnabled;
    }

    /** With control off, the lift stick drops back to 0 when let go. */
    public boolean isDownHeld()
    {
        return !controlEnabled;
    }

    /** A stick reached its edge (or moved lift/pitch): the user takes over, so a pending land pulse ends. */
    public void onStickEdge()
    {
        landFlag = false;
    }

    /** Rows 0 photo, 1 video, 3 gravity, 5 speed: [minX, maxX, minY, maxY] in the stick view's coordinates. */
    public void saveButtonRects()
    {
        // Positions match buttonRects rows; the null slots leave rows 2 and 4 untouched.
        View[] views = { captureButton, videoIcon, null, gravityButton, null, speedButton };
        int[] base = new int[2];
        // Rects are relative to the stick view: a button at screen (100, 50), 80×60, with the
        // stick view at (0, 40), gives {100, 180, 10, 70}.
        rudder.getLocationOnScreen(base);
        for(int i = 0; i < views.length; i++)
        {
            if(views[i] == null)
                continue;
            if(!views[i].isShown())
            {
                // A hidden button gets all -1 rather than keeping its last box.
                buttonRects[i] = new int[] { -1, -1, -1, -1 };
                continue;
            }
            int[] location = new int[2];
            views[i].getLocationOnScreen(location);
            int x = location[0] - base[0];
            int y = location[1] - base[1];
            buttonRects[i] = new int[] { x, x + views[i].getWidth(), y, y + views[i].getHeight() };
        }
    }

    /** Called while the stick view is built: stick and trim geometry for the whole screen. */
    public void initTouchRects()
    {
        // Top 0: the whole height is used until the top bar's size is known.
        setStickGeometry(0);
    }

    /** After the top bar is laid out: geometry below it, stick pads placed, sticks told. */
    public void layoutJoystickBounds()
    {
        // Uses the bar's bottom in its parent; with a 1080 px screen and a 120 px bar, centerY =
        // 120 + 960/2 = 600.
        int top = instructionsLayout.getBottom();
        setStickGeometry(top);
        int half = stickSize / 2;
        int centerY = top + (screenHeight - top) / 2;
        int leftX = screenWidth - lw_ufo_right_offset_x * 3;
        int rightX = screenWidth - lw_ufo_right_offset_x;
        placePanel(leftPanel, leftX, centerY);
        placePanel(rightPanel, rightX, centerY);
        // left stick: the zero point is the bottom of its box (lift 0); right stick: the centre
        rudder.updateLayout(leftX, centerY + half, rightX, centerY);
    }

    private void setStickGeometry(int top)
    {
        int centerY = top + (screenHeight - top) / 2;
        // The smaller of a quarter width and 3/5 of the free height: 1920×1080 with top 120 gives
        // min(480, 576) = 480.
        stickSize = Math.min(screenWidth / 4, (screenHeight - top) * 3 / 5);
        int half = stickSize / 2;
        int leftX = screenWidth - lw_ufo_right_offset_x * 3;
        int rightX = screenWidth - lw_ufo_right_offset_x;
        // At least 1 px even for tiny sticks. With stickSize 480: half 240, bar 60, rollTop =
        // 600+240+60 = 900, rollBottom 960.
        int bar = Math.max(half / 4, 1);
        rollWidth = stickSize;
        rollHeight = bar;
        rollLeft = rightX - half;
        rollRight = rightX + half;
        rollTop = centerY + half + bar;
        rollBottom = rollTop + bar;
        rollButtonSize = half / 2;
        // Button centres sit half a button past each end: rollLeft 1200 minus 60 gives 1140.
        rollMinusX = rollLeft - rollButtonSize / 2;
        rollPlusX = rollRight + rollButtonSize / 2;
        yawWidth = stickSize;
        yawHeight = bar;
        yawLeft = leftX - half;
        yawRight = leftX + half;
        yawTop = rollTop;
        yawBottom = rollBottom;
        yawButtonSize = rollButtonSize;
        yawMinusX = yawLeft - yawButtonSize / 2;
        yawPlusX = yawRight + yawButtonSize / 2;
        pitchWidth = bar;
        pitchHeight = stickSize;
        pitchLeft = rightX + half + bar;
        pitchRight = pitchLeft + bar;
        // The left-side pitch bar keeps one bar's gap from the left stick, as the right one does
        // from the right stick.
        pitchLeftAlt = leftX - half - 2 * bar;
        pitchRightAlt = pitchLeftAlt + bar;
        pitchTop = centerY - half;
        pitchBottom = centerY + half;
        pitchButtonSize = rollButtonSize;
        pitchUpY = pitchTop - pitchButtonSize / 2;
        pitchDownY = pitchBottom + pitchButtonSize / 2;
    }

    private void placePanel(View panel, int x, int y)
    {
        // Replaces the panel's params with RelativeLayout ones, so the panel must sit in a
        // RelativeLayout. The margins place its centre at (x, y).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(stickSize, stickSize);
        layoutParams.setMargins(x - stickSize / 2, y - stickSize / 2, 0, 0);
        panel.setLayoutParams(layoutParams);
    }

    /** The video starts below the top bar of the given height. */
    public void setScreenTrimAttribute(int measuredHeight)
    {
        // The cast needs surfaceView to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.topMargin = measuredHeight;
        surfaceView.setLayoutParams(layoutParams);
    }

    /** Loads the saved trims (the settings screen may have reset them) into the sticks. */
    public void pushSettings()
    {
        rudder.reloadTrims();
    }

    /** Format prompt for the device's SD card when it is not ready; one at a time. */
    private void askFormat()
    {
        // At most one prompt is open; the confirm and cancel listeners take it from here.
        if(dialogShown)
            return;
        dialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(StringsFollowLanguage.getString(R.string.control_sd_not_ready))
                .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new ClearFlagDialogListener(this))
                .setCancelable(false)
                .show();
    }

    /** Formats the device's SD card, showing a dialog until the format ends. */
    public void showFormattingDialog()
    {
        // Clears the prompt flag so a later record can ask again.
        dialogShown = false;
        formatDialog = new AlertDialog.Builder(this)
                .setMessage(StringsFollowLanguage.getString(R.string.control_formatting))
                .setCancelable(false)
                .create();
        formatDialog.show();
        // If starting fails, no polling is scheduled and the failure is shown at once.
        if(wifiManager.wifiHelper.startSdFormat())
            handler.postDelayed(formatPollTask, 1000L);
        else
        {
            formatDialog.dismiss();
            showMessage(StringsFollowLanguage.getString(R.string.control_format_failed));
        }
    }

    private void showMessage(String text)
    {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, new DismissDialogListener(this))
                .show();
    }

    /** A frame from the MJX camera, drawn by the RenderThread. */
    public void showFrame(Bitmap bitmap)
    {
        // The size is re-read on each frame, so rotation or resizing is picked up by the next
        // draw.
        frameWidth = surfaceView.getWidth();
        frameHeight = surfaceView.getHeight();
        frameBitmap = bitmap;
        // Only a change is posted; frames that arrive while connected post nothing.
        if(disconnected)
            setDisconnected(false);
    }

    public boolean isImageFlipped()
    {
        return preferences.hasReversedVideo();
    }

    /** Wi-Fi off: tell the user and show the no-video screen; back on: connect again. */
    public void handleWifiState(int state)
    {
        if(state == WifiManager.WIFI_STATE_DISABLED)
        {
            Message message = Message.obtain();
            message.obj = StringsFollowLanguage.getString(R.string.control_wifi_off);
            toastHandler.sendMessage(message);
            setDisconnected(true);
        } else
        if(state == WifiManager.WIFI_STATE_ENABLED && playbackStarted)
        {
            wifiManager.refresh();
        }
    }

    /** No video: the background (two-screen or normal) is shown. */
    public void showScreen()
    {
        if(twoScreenEnabled)
            secondaryBackgroundView.setVisibility(View.VISIBLE);
        else
            backgroundView.setVisibility(View.VISIBLE);
    }

    /** May be called from the clients' threads; the views change on the UI thread. */
    public void setDisconnected(final boolean flag)
    {
        // Runs on the main thread, so disconnected changes in the order events were posted.
        handler.post(new Runnable() {
            public void run()
            {
                disconnected = flag;
                if(flag)
                {
                    // Take-off stays unclickable until a later connect posts EnableButtonRunnable.
                    actionButton.setClickable(false);
                    showScreen();
                } else
                {
                    backgroundView.setVisibility(View.INVISIBLE);
                    secondaryBackgroundView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Posted after the runnable above on the same handler, so it runs once the backgrounds are
        // hidden.
        if(!flag)
            handler.post(new EnableButtonRunnable(this));
    }

    /** Milliseconds as m:ss (h:mm:ss from one hour). */
    public String formatTime(long millis)
    {
        // Whole seconds, rounded down: 65,000 ms gives "1:05" and 3,725,000 ms gives 3725 s,
        // "1:02:05".
        long seconds = millis / 1000L;
        if(seconds >= 3600L)
            return String.format("%d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
        return String.format("%d:%02d", seconds / 60L, seconds % 60L);
    }

    public void setControlsVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so hidden panels take no layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        leftPanel.setVisibility(visibility);
        rightPanel.setVisibility(visibility);
    }

    /** An odd viewMode hides the bottom buttons, an even one shows them. */
    public void toggleControlsVisibility()
    {
        // Odd values give INVISIBLE, so the bar keeps its space while hidden.
        bottomControls.setVisibility(viewMode % 2 == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public void unregisterWifiReceiver()
    {
        if(!receiverRegistered)
            return;
        receiverRegistered = false;
        unregisterReceiver(wifiReceiver);
    }

    public void noop()
    {
    }

    private void setSpeedButtonText()
    {
        // Exact for the three values: 0.75 × 100 is 75, so the label reads "75%".
        speedButton.setText((int) (sensitivity * 100) + "%");
    }

    private static float tiltDegrees(float acceleration)
    {
        // Clamped because readings can pass g while the phone moves, and asin returns NaN outside
        // ±1. Example: 4.9 / 9.80665 ≈ 0.4997, about 30°.
        float ratio = Math.max(-1f, Math.min(1f, acceleration / SensorManager.GRAVITY_EARTH));
        return (float) Math.toDegrees(Math.asin(ratio));
    }
}
