package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.bellaRex.GXWiFiManager;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import com.ixdalor.StringsFollowLanguage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The control screen's photo, record, SD card, two-screen, overlay and leaving jobs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ControlExtrasTest
{
    /**
     * The screen under test, replaced by each call to open().
     */
    gxSelectUFOActivity a;

    @Before
    public void connect()
    {
        TestDrone.start();
        TestDrone.marker("sd_not_ready", false);
        TestDrone.wifi("JET_JAT_ULTRA-1", "172.16.10.1");
        GXWiFiManager.broadcastAddress = "127.0.0.1";
        // These statics keep their values across tests in the same process, so each test starts
        // them at zero.
        gxSelectUFOActivity.userID = 0;
        gxSelectUFOActivity.isPlayBack = 0;
    }

    void open()
    {
        a = Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
        // Runs 100 ms of looper time, waits 500 ms of real time for background threads, then runs
        // 1500 ms more so that their posted results take effect.
        idle(100);
        sleep(500);
        idle(1500);
    }

    static void idle(long ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

    static void sleep(long ms) { try { Thread.sleep(ms); } catch (InterruptedException e) { } }

    static void touch(View v, int action, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0. The coordinates are
        // relative to the receiving view.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool, since dispatch is finished with it.
        e.recycle();
    }

    /** A tap on the stick view over the given button (the stick view lies on top of the bottom buttons). */
    void tap(View button)
    {
        // Takes the button's screen position relative to the stick view and adds 5 px to land
        // inside it. For example, a stick view at (0, 0) and a button at (300, 420) give a touch
        // at (305, 425).
        int[] r = new int[2], b = new int[2];
        a.rudder.getLocationOnScreen(r);
        button.getLocationOnScreen(b);
        touch(a.rudder, MotionEvent.ACTION_DOWN, b[0] - r[0] + 5, b[1] - r[1] + 5);
        touch(a.rudder, MotionEvent.ACTION_UP, b[0] - r[0] + 5, b[1] - r[1] + 5);
    }

    static File file(String path) { return new File(Environment.getExternalStorageDirectory(), "WiFiUFO/" + path); }

    /**
     * Presses the given button of the newest alert dialog, then runs 10 ms of looper time for its
     * handlers.
     */
    static void click(int button) { ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick(); idle(10); }

    static String dialogText() { return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString(); }

    /**
     * IMG_1 and IMG_3 exist, so the photo takes the lowest free number, 2.
     */
    @Test
    public void photoFillsTheGapAndTurnsTheLivePictureBmpIntoJpg() throws Exception
    {
        file("UFO_Photo").mkdirs();
        file("UFO_Photo/IMG_1.jpg").createNewFile();
        file("UFO_Photo/IMG_3.jpg").createNewFile();
        open();
        tap(a.captureButton);
        // The capture button is locked until 1000 ms of looper time has passed, and the shutter
        // sound is playing.
        assertFalse(a.captureButton.isClickable());
        MediaPlayer shutter = ReflectionHelpers.getField(a.media, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(shutter).getState());
        assertTrue(file("UFO_Photo/IMG_2.jpg").length() > 0);
        idle(1000);
        assertTrue(a.captureButton.isClickable());
        // card not ready: the shot comes from the live picture as .bmp and is saved as the next .jpg
        TestDrone.marker("sd_not_ready", true);
        tap(a.captureButton);
        sleep(800);
        assertFalse(file("UFO_Photo/IMG_4.bmp").exists());
        // the app's own JPEG of the live picture, not a shot written by the device
        assertEquals(64, BitmapFactory.decodeFile(file("UFO_Photo/IMG_4.jpg").getPath()).getWidth());
        assertFalse(Arrays.equals(Files.readAllBytes(file("UFO_Photo/IMG_2.jpg").toPath()),
                Files.readAllBytes(file("UFO_Photo/IMG_4.jpg").toPath())));
        // a shot not yet written does not decode: it is kept and no JPEG is made
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        file("UFO_Photo/IMG_5.bmp").createNewFile();
        new SavePhotoThread(a, file("UFO_Photo/IMG_5.bmp").getPath()).run();
        assertTrue(file("UFO_Photo/IMG_5.bmp").exists());
        assertFalse(file("UFO_Photo/IMG_5.jpg").exists());
    }

    @Test
    public void recordShowsItsTimeAndATooShortOneIsDropped()
    {
        open();
        // The first tap starts recording, showing the status and the recording icon.
        tap(a.videoIcon);
        assertEquals(View.VISIBLE, a.videoStatus.getVisibility());
        assertEquals(R.drawable.videoen, shadowOf(a.videoIcon.getDrawable()).getCreatedFromResId());
        // Over a second of real time passes before the label is read, so it reads 0:01.
        sleep(1100);
        idle(1000);
        assertTrue(a.timeLabel.getText().toString().startsWith("REC 0:01"));
        // The second tap stops recording and leaves a non-empty Media_1.h264.
        tap(a.videoIcon);
        idle(1000);
        assertEquals(View.GONE, a.videoStatus.getVisibility());
        assertEquals(R.drawable.videodis, shadowOf(a.videoIcon.getDrawable()).getCreatedFromResId());
        assertTrue(file("UFO_Video/Media_1.h264").length() > 0);
        tap(a.videoIcon);
        idle(1000);
        // Start and stop only about 300 ms apart make the record too short, so no Media_2 is kept
        // and the toast explains why.
        tap(a.videoIcon);
        sleep(300);
        idle(10);
        assertFalse(file("UFO_Video/Media_2.h264").exists());
        assertEquals(StringsFollowLanguage.getString(R.string.record_too_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdFormatCancelledThenConfirmed()
    {
        // With the card not ready, the record tap asks to format it.
        TestDrone.marker("sd_not_ready", true);
        open();
        tap(a.videoIcon);
        String ask = dialogText();
        // Cancel clears dialogShown, and the question stays the newest dialog.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.dialogShown);
        assertEquals(ask, dialogText());
        idle(1000);
        tap(a.videoIcon);
        idle(1000);
        tap(a.videoIcon);
        click(DialogInterface.BUTTON_POSITIVE);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        idle(3000);
        assertFalse(progress.isShowing());
        assertEquals(StringsFollowLanguage.getString(R.string.control_format_done), dialogText());
        assertFalse(new File(TestDrone.stateDir(), "sd_not_ready").exists());
    }

    @Test
    public void twoScreenOnAndOffSwapsTheBackgroundsAndTheOverlaysToggle()
    {
        // The drone is off while the screen opens and back on before two-screen mode is used.
        TestDrone.marker("drone_off", true);
        open();
        TestDrone.marker("drone_off", false);
        a.twoScreenButton.performClick();
        assertEquals(View.VISIBLE, a.twoScreenLayout.getVisibility());
        // Two-screen on hides the main background and the bottom buttons and shows the secondary
        // background.
        a.findViewById(R.id.two_screen_on).performClick();
        assertTrue(a.twoScreenEnabled);
        assertEquals(View.INVISIBLE, gxSelectUFOActivity.backgroundView.getVisibility());
        assertEquals(View.VISIBLE, a.secondaryBackgroundView.getVisibility());
        assertEquals(View.INVISIBLE, a.bottomControls.getVisibility());
        // A touch released on the stick view closes the two-screen chooser.
        touch(a.rudder, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, a.twoScreenLayout.getVisibility());
        a.findViewById(R.id.two_screen_off).performClick();
        assertFalse(a.twoScreenEnabled);
        assertEquals(View.VISIBLE, gxSelectUFOActivity.backgroundView.getVisibility());
        assertEquals(View.VISIBLE, a.bottomControls.getVisibility());
        assertEquals(View.VISIBLE, a.instructionsLayout.getVisibility());
        // overlays: the bars, and the record time placed under the video button, hidden by a tap
        Message m = Message.obtain();
        m.obj = Boolean.FALSE;
        a.messageHandler.sendMessage(m);
        idle(10);
        assertEquals(View.INVISIBLE, a.topControls.getVisibility());
        int[] v = new int[2];
        a.videoIcon.getLocationOnScreen(v);
        // The record-time label's left margin matches the video button's screen x.
        assertEquals(v[0], a.params.leftMargin);
        a.timeLabel.setVisibility(View.VISIBLE);
        touch(a.timeLabel, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, a.timeLabel.getVisibility());
    }

    @Test
    public void leaving()
    {
        open();
        // Opening starts TempActivity first, and it finishes itself at once.
        Intent fixer = shadowOf(a).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(TempActivity.class, fixer).setup().get().isFinishing());
        // A 50 px swipe to the left starts nothing.
        touch(a.instructionsLayout, MotionEvent.ACTION_DOWN, 700, 10);
        touch(a.instructionsLayout, MotionEvent.ACTION_UP, 650, 10);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Confirming back finishes the screen and leaves userID at 0.
        a.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertEquals(0, gxSelectUFOActivity.userID);
        open();
        // A 150 px swipe to the left opens the album chooser, tagged as called from this screen,
        // and finishes the control screen.
        touch(a.instructionsLayout, MotionEvent.ACTION_DOWN, 700, 10);
        touch(a.instructionsLayout, MotionEvent.ACTION_UP, 550, 10);
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumSelectActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("GXSELECTUFOACTIVITY_ACTIVITY_FLAG", album.getStringExtra("CALL_FROM_ACTIVITY"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPlaybackEndingByItselfEndsTheNativeSideAfterAnEarlierScreenLeft() throws Exception
    {
        ActivityController<gxSelectUFOActivity> control = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
        sleep(500);
        idle(1500);
        // The first screen is fully torn down before the second one opens in playback mode.
        control.pause().stop().destroy();
        file("UFO_Video").mkdirs();
        // A 5000-byte zero-filled .gxv is the local record to play.
        Files.write(file("UFO_Video/a.gxv").toPath(), new byte[5000]);
        gxSelectUFOActivity.isPlayBack = 1;
        Robolectric.buildActivity(gxSelectUFOActivity.class, new Intent().putExtra(VideoAlbumActivity.LOCAL_RECORD_EXTRA,
                file("UFO_Video/a.gxv").getPath())).setup();
        sleep(1000);
        // Once the playback has ended by itself, getSdState for the current user reads 0.
        assertEquals(0, gxSelectUFOActivity.getSdState(gxSelectUFOActivity.userID));
    }
}
