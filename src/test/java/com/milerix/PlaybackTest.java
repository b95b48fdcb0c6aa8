/*
 * Robolectric tests for playing recordings on the control screen. write creates zero-filled files
 * sized at 25000 bytes per second, and they are opened from the video album, from the remote list,
 * or through static fields set directly. The tests check the seek bar, time texts, play/pause
 * icon, seeking and speed steps. Playback state lives in static fields of gxSelectUFOActivity, so
 * reset destroys the screen and calls quitVideoPlay after every test. Waits pair real sleeps with
 * idling the main looper.
 */
package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Playback of local .h264, .gxv and remote recordings on the control screen. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest
{
    ActivityController<gxSelectUFOActivity> screen;

    /** Closes the screen (its timer would move the next test's playback) and resets isPlayBack. */
    @After
    public void reset()
    {
        screen.pause().stop().destroy();
        gxSelectUFOActivity.quitVideoPlay();
    }

    static File write(File f, int seconds) throws Exception
    {
        f.getParentFile().mkdirs();
        f.deleteOnExit();
        // A 2-second file is 50000 zero bytes, and localH264PlaysPausesSeeksAndEnds expects it to
        // read as 0:02.
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[seconds * 25000]); }
        return f;
    }

    /** Taps the first recording of a list and opens the screen it starts. */
    gxSelectUFOActivity open(Activity list, ExpandableListView view) throws Exception
    {
        // Waits up to 50 rounds of 100 ms for the list to load its groups.
        for (int i = 0; i < 50 && view.getExpandableListAdapter().getGroupCount() == 0; i++)
        {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Position 0 is the first group's header, so position 1 is its first recording.
        view.performItemClick(view, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        if (next.getComponent() == null)   // the album also hands a .gxv to a viewer
            next = shadowOf(list).getNextStartedActivity();
        // Keeps the controller in screen so reset can pause, stop and destroy it.
        return (screen = Robolectric.buildActivity(gxSelectUFOActivity.class, next).setup()).get();
    }

    gxSelectUFOActivity album(String name, int seconds) throws Exception
    {
        TestDrone.start();
        write(new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Video/" + name), seconds);
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        return open(album, (ExpandableListView) album.findViewById(R.id.LMedia));
    }

    /** Waits for n of the 500 ms timer's refreshes. */
    static void tick(int n) throws Exception
    {
        for (int i = 0; i < n; i++)
        {
            // 510 ms makes each wait slightly longer than one 500 ms timer period.
            Thread.sleep(510);
            ShadowLooper.idleMainLooper();
        }
    }

    static int icon(gxSelectUFOActivity a)
    {
        return shadowOf(a.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void localH264PlaysPausesSeeksAndEnds() throws Exception
    {
        gxSelectUFOActivity a = album("a.h264", 2);
        assertNull(a.findViewById(R.id.rudder));
        tick(2);
        assertEquals("0:02", a.stopTimeText.getText().toString());
        a.playPauseButton.performClick();
        int paused = a.progressSeekBar.getProgress();
        assertTrue(paused > 0);
        // While paused the button shows btn_pb_pause, and the progress must not move. After
        // resuming it shows btn_pb_play.
        assertEquals(R.drawable.btn_pb_pause, icon(a));
        tick(2);
        assertEquals(paused, a.progressSeekBar.getProgress());
        a.playPauseButton.performClick();
        assertEquals(R.drawable.btn_pb_play, icon(a));
        SeekBar.OnSeekBarChangeListener seek = shadowOf(a.progressSeekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(a.progressSeekBar);
        // Progress runs on a 0 to 10000 scale here. 5000 is half of the 2-second file, so after
        // one tick the current time reads 0:01.
        a.progressSeekBar.setProgress(5000);
        seek.onStopTrackingTouch(a.progressSeekBar);
        assertFalse(gxSelectUFOActivity.isSeeking);
        tick(1);
        assertEquals("0:01", a.currentTimeText.getText().toString());
        a.findViewById(R.id.pb_two_screen).performClick();
        assertTrue(a.twoScreenEnabled);
        a.findViewById(R.id.speed_up).performClick();
        a.findViewById(R.id.speed_up).performClick();
        // Two speed-up steps give 4X. At that speed, four ticks (2 s) are enough to reach the end
        // at 10000.
        assertEquals("4X", a.speedText.getText().toString());
        tick(4);
        assertEquals(10000, a.progressSeekBar.getProgress());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // After five more seconds the controls must no longer be visible (0 is View.VISIBLE).
        assertNotEquals(0, a.controlLayout.getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gxvReportsProgressPausesAndEndsAt100() throws Exception
    {
        gxSelectUFOActivity a = album("c.gxv", 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        a.playPauseButton.performClick();
        assertEquals(R.drawable.btn_pb_play, icon(a));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        int paused = a.progressSeekBar.getProgress();
        // For .gxv files progress runs on a 0 to 100 scale. A seek to 90 while paused must leave
        // the bar at the paused value.
        assertTrue(paused > 0 && paused < 100);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(paused, a.progressSeekBar.getProgress());
        a.progressSeekBar.setProgress(90);
        shadowOf(a.progressSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.progressSeekBar);
        assertEquals(paused, a.progressSeekBar.getProgress());
        a.playPauseButton.performClick();
        assertEquals(R.drawable.btn_pb_pause, icon(a));
        // Waits up to five seconds for the static playback thread to end, after which the bar must
        // read 100.
        gxSelectUFOActivity.sdlThread.join(5000);
        ShadowLooper.idleMainLooper();
        assertEquals(100, a.progressSeekBar.getProgress());
    }

    @Test
    public void remoteListTapPlaysTheRecording() throws Exception
    {
        TestDrone.start();
        write(new File(TestDrone.stateDir(), "remote/r.h264"), 5);
        RemoteVideoListActivity list = Robolectric.buildActivity(RemoteVideoListActivity.class).setup().get();
        gxSelectUFOActivity a = open(list, list.listView);
        // Opening from the remote list sets the static isRemotePlayBack to 1.
        assertEquals(1, gxSelectUFOActivity.isRemotePlayBack);
        tick(2);
        assertEquals("0:05", a.stopTimeText.getText().toString());
        assertTrue(a.progressSeekBar.getProgress() > 0);
    }

    @Test
    public void speedStepsStopAtBothEnds() throws Exception
    {
        gxSelectUFOActivity a = album("s.h264", 1);
        for (int i = 0; i < 3; i++)
            a.findViewById(R.id.speed_up).performClick();
        // Three speed-ups and five speed-downs end at the two limits: index 8 shows 4X and index 2
        // shows 1/4X, so extra presses past either end are ignored.
        assertEquals(8, gxSelectUFOActivity.speedIndex);
        assertEquals("4X", a.speedText.getText().toString());
        for (int i = 0; i < 5; i++)
            a.findViewById(R.id.speed_down).performClick();
        assertEquals(2, gxSelectUFOActivity.speedIndex);
        assertEquals("1/4X", a.speedText.getText().toString());
    }

    /** Zero length keeps the bar at 0; a pts the drone reports outside 0..length shows as the length. */
    @Test
    public void remoteProgressRules() throws Exception
    {
        TestDrone.start();
        // Sets the static playback fields directly, so the screen starts in remote playback
        // without going through a list.
        gxSelectUFOActivity.isPlayBack = 1;
        gxSelectUFOActivity.isRemotePlayBack = 1;
        gxSelectUFOActivity.playRecFile = write(new File(TestDrone.stateDir(), "remote/empty.h264"), 0).getPath();
        gxSelectUFOActivity a = (screen = Robolectric.buildActivity(gxSelectUFOActivity.class).setup()).get();
        tick(1);
        assertEquals(0, a.progressSeekBar.getProgress());
        // Swaps the file while the screen is running. The next tick must pick up the 4-second
        // length.
        gxSelectUFOActivity.playRecFile = write(new File(TestDrone.stateDir(), "remote/r4.h264"), 4).getPath();
        tick(1);
        gxSelectUFOActivity.jumpPlayBack(-100);
        tick(1);
        // With a 4-second length, the jump to -100 reads back as PBVideoLen and the clock shows
        // 0:04.
        assertEquals(a.PBVideoLen, gxSelectUFOActivity.playPts);
        assertEquals("0:04", a.currentTimeText.getText().toString());
    }
}
