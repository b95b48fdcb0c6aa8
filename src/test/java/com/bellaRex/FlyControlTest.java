/*
 * Robolectric tests that fly the control screen through gx_Rudder touch events, button clicks and
 * accelerometer events, then read the frame that GXWiFiManager would send. open builds the
 * activity on a JET_JAT_ULTRA network with an accelerometer. start also waits for the polling
 * thread's first frame and for the trim sounds. idle advances the main looper's clock for handler
 * delays, and sleep gives real time to the polling thread. The expected numbers rely on the stick
 * layout in the class comment.
 */
package com.bellaRex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.TextView;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import com.milerix.MySharedPreferences;
import com.milerix.gxSelectUFOActivity;
import com.util.gx_Rudder;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * The control screen flown through its sticks and buttons. On this 800x432 stick view (below the 48 px top bar):
 * left stick centre (200,216), lift 0 at its bottom y 316; right stick centre (600,216), range 100, dead zone 12;
 * roll trim minus (475,350); pitch trim up (731,91); bottom buttons photo x 304, record 368, speed 432, gravity 496
 * at y 408. In the alternate hand mode the sticks swap: pitch and yaw centre (200,316).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FlyControlTest
{
    gxSelectUFOActivity a;
    gx_Rudder r;
    GXWiFiManager m;
    /**
     * Reused 9-byte buffer that getDeviceState fills on each frame() call.
     */
    byte[] f = new byte[9];

    void start()
    {
        open();
        // Up to 100 rounds of 100 ms looper time plus 30 ms real time, until the polling thread
        // has written its first frame (leading byte 0x66).
        for (int i = 0; i < 100 && m.pollState[0] != 0x66; i++)
        {
            idle(100);
            sleep(30);
        }
        idle(1000); // trim sounds load
    }

    void open()
    {
        TestDrone.start();
        TestDrone.wifi("JET_JAT_ULTRA-1", "172.16.10.1");
        // Broadcasts go to loopback so the test stays on the machine.
        GXWiFiManager.broadcastAddress = "127.0.0.1";
        // The sensor is registered before setup() so the activity finds an accelerometer when it
        // registers its listener.
        shadowOf((SensorManager) TestDrone.app().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        a = Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
        r = a.rudder;
        m = a.wifiManager;
    }

    @After
    public void release()
    {
        // Releases the manager after each test so its polling thread ends and does not run into
        // the next test.
        m.release();
    }

    static void idle(long ms)
    {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        } catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    /** One touch event on the stick view; xy holds x,y for each finger. */
    void ev(int action, int... xy)
    {
        // Pointers get ids 0, 1, … in argument order. For example, ev(MOVE, 200, 150, 680, 216)
        // moves pointer 0 to (200,150) and pointer 1 to (680,216).
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pp.length; i++)
        {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        MotionEvent e = MotionEvent.obtain(0, 0, action, pp.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        r.dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(int x, int y, int times)
    {
        for (int i = 0; i < times; i++)
        {
            ev(MotionEvent.ACTION_DOWN, x, y);
            ev(MotionEvent.ACTION_UP, x, y);
        }
    }

    void tilt(float x, float y)
    {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setTimestamp(1)
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, 0}).build());
    }

    /** Fills and sends one frame; returns {roll, pitch, lift, yaw, flags}. */
    int[] frame()
    {
        m.getDeviceState(f);
        // Channels are read unsigned (0–255). The flag byte is not masked, which is enough for the
        // values asserted here, all below 0x80.
        return new int[] {f[1] & 0xff, f[2] & 0xff, f[3] & 0xff, f[4] & 0xff, f[6]};
    }

    void click(int id)
    {
        a.findViewById(id).performClick();
    }

    @Test
    public void sticksTrimsAndButtonsUnderTheSticks()
    {
        start();
        click(R.id.start_stop_button);
        // The start/stop button sets lift to the centre value 128.
        assertEquals(128, r.liftChannel);
        ev(MotionEvent.ACTION_DOWN, 200, 216);
        // The second finger goes down as pointer index 1, so the action carries that index in its
        // pointer-index bits.
        ev(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 216, 600, 216);
        ev(MotionEvent.ACTION_MOVE, 200, 150, 680, 216);
        // Right stick 80 px right of centre gives roll 158, and the left stick 66 px above centre
        // gives lift 221.
        assertArrayEquals(new int[] {158, 128, 221, 128, 0}, frame());
        ev(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 150, 680, 216);
        ev(MotionEvent.ACTION_UP, 200, 150);
        assertArrayEquals(new int[] {128, 128, 128, 128, 0}, frame());
        tap(475, 350, 5);
        // Each tap on roll trim minus lowers roll by one: 5 taps take 128 to 123.
        assertEquals(123, frame()[0]);
        assertEquals(48, new MySharedPreferences(a).loadTrims()[3]); // saving switch off
        tap(432, 408, 1);
        assertEquals("75%", ((TextView) a.findViewById(R.id.speed_button)).getText().toString());
        tap(496, 408, 1);
        tilt(0, 4f); // 24 degrees to the right
        // The gravity mode adds the tilt to the trimmed roll (123 + 44). Pressing the button again
        // turns it off, which returns roll to 123.
        assertEquals(123 + 44, frame()[0]);
        tap(496, 408, 1);
        assertEquals(123, frame()[0]);
        tap(304, 408, 1); // photo
        tap(368, 408, 1); // record
        // Both actions lock their buttons until the 1 s idle below releases them.
        assertTrue(a.actionBusy && a.secondActionBusy && !a.captureButton.isClickable());
        idle(1000);
        assertFalse(a.actionBusy || a.secondActionBusy || !a.captureButton.isClickable());
    }

    @Test
    public void controlLoopSendsTheSticksEvery50msUntilStopped()
    {
        start();
        // 74 px below the right stick's centre, beyond its range of 100, so the frame's byte 2
        // reads 0x64.
        ev(MotionEvent.ACTION_DOWN, 600, 290);
        sleep(150);
        assertArrayEquals(new byte[] {0x66, (byte) 0x80, 0x64, 0, (byte) 0x80, 0, 0, 0x64, (byte) 0x99}, m.pollState);
        // While paused the loop stops updating pollState, so byte 2 keeps 0x64 after the finger
        // lifts and returns to 0x80 only after unpausing.
        m.paused = true;
        sleep(100);
        ev(MotionEvent.ACTION_UP, 600, 290);
        sleep(150);
        assertEquals(0x64, m.pollState[2]);
        m.paused = false;
        sleep(150);
        assertEquals((byte) 0x80, m.pollState[2]);
        // stopped ends the polling thread; 150 ms is the time given for it to exit.
        m.stopped = true;
        sleep(150);
        for (Thread t : Thread.getAllStackTraces().keySet())
            assertFalse(t instanceof PollingThread);
    }

    @Test
    public void flightButtonPulsesAndFlips()
    {
        start();
        // With the loop paused, only frame() calls here read the state, so one-shot flags are not
        // consumed by the polling thread.
        m.paused = true;
        sleep(100);
        click(R.id.stop_button);
        click(R.id.take_off_button); // land clears stop
        assertEquals(0x02, frame()[4]);
        // The land flag 0x02 lasts 1000 ms: it is still set after 999 ms, and after one more ms
        // stop shows 0x04 alone.
        idle(999);
        assertEquals(0x02, frame()[4]);
        idle(1);
        click(R.id.stop_button);
        assertEquals(0x04, frame()[4]);
        idle(1000);
        assertEquals(0, frame()[4]);
        for (int id : new int[] {R.id.calibration_button, R.id.turn_round_button})
        {
            click(id);
            assertEquals(id == R.id.calibration_button ? 0x08 : 0x10, frame()[4]);
            // Calibration (0x08) and turn-round (0x10) pulses clear after 800 ms, and the button
            // stays locked until 3 s after the first click (800 + 2200).
            idle(800);
            assertEquals(0, frame()[4]);
            click(id); // locked for 3 s
            assertEquals(0, frame()[4]);
            idle(2200);
            click(id);
            assertNotEquals(0, frame()[4]);
            idle(3000);
        }
        // Limited-height toggles lift between 128 and 0 with no finger on the stick.
        click(R.id.limited_high_button);
        assertEquals(128, frame()[2]);
        click(R.id.limited_high_button);
        assertEquals(0, frame()[2]);
        click(R.id.roll_button);
        ev(MotionEvent.ACTION_DOWN, 600, 216);
        ev(MotionEvent.ACTION_MOVE, 700, 216);
        assertArrayEquals(new int[] {255, 128, 0, 128, 0x60}, frame());
        // The first read after a flip shows 0x60, the second only 0x20. The uiHandler message 0
        // below clears the rest.
        assertEquals(0x20, frame()[4]); // the flip is read once
        ev(MotionEvent.ACTION_UP, 700, 216);
        m.uiHandler.sendEmptyMessage(0);
        idle(0);
        assertEquals(0, frame()[4]);
        a.setDisconnected(true);
        idle(0);
        assertFalse(a.takeOffButton.isClickable());
        // A TRUE message on the connected handler makes the take-off button clickable again after
        // setDisconnected.
        a.connectedHandler.sendMessage(Message.obtain(a.connectedHandler, 0, Boolean.TRUE));
        idle(0);
        assertTrue(a.takeOffButton.isClickable());
    }

    @Test
    public void rules()
    {
        new MySharedPreferences(TestDrone.app()).saveTrims(1, 0, 48, 48, 48); // saving switch on
        start();
        // 12 px right of centre is within the dead zone, so roll stays 128. At 30 px, roll is 136.
        ev(MotionEvent.ACTION_DOWN, 612, 216); // dead zone
        assertEquals(128, frame()[0]);
        ev(MotionEvent.ACTION_MOVE, 630, 216);
        assertEquals(136, frame()[0]);
        ev(MotionEvent.ACTION_UP, 630, 216);
        ev(MotionEvent.ACTION_DOWN, 200, 305);
        assertEquals(2, frame()[2]);
        // Lift reads 2 at y 305 and 0 from y 306 down. Above the top, lift is held at 255.
        ev(MotionEvent.ACTION_MOVE, 200, 306); // 10 px from the bottom edge
        assertEquals(0, frame()[2]);
        ev(MotionEvent.ACTION_MOVE, 200, 100); // over the top
        assertEquals(255, frame()[2]);
        ev(MotionEvent.ACTION_UP, 200, 100);
        // the left finger lifts first: the right one, now pointer 0, still drives its stick outside its box
        ev(MotionEvent.ACTION_DOWN, 200, 216);
        ev(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 216, 600, 216);
        ev(MotionEvent.ACTION_MOVE, 200, 216, 600, 380);
        // A pointer-up without an index shift lifts pointer 0, so the right finger becomes pointer
        // 0. Its move to 116 px above centre still gives pitch 168.
        ev(MotionEvent.ACTION_POINTER_UP, 200, 216, 600, 380);
        ev(MotionEvent.ACTION_MOVE, 600, 100);
        assertEquals(168, frame()[1]);
        ev(MotionEvent.ACTION_UP, 600, 100);
        // Trim starts at 48 with saving on. 50 taps stop at the floor 5 after 43 of them, so roll
        // is 128 − 43 and the stored trim is 5.
        tap(475, 350, 50);
        assertEquals(128 - 43, frame()[0]); // roll trim floor 5
        assertEquals(5, new MySharedPreferences(a).loadTrims()[3]);
        tap(432, 408, 2); // 100%
        tap(496, 408, 1);
        // A full −g tilt at 100% speed drives the trimmed roll down to 1.
        tilt(0, -SensorManager.GRAVITY_EARTH);
        assertEquals(1, frame()[0]);
    }

    @Test
    public void pitchTrimBeforeTheTrimSoundsLoad()
    {
        // Only open() here: the tap must work before start's wait for the trim sounds to load.
        open();
        tap(731, 91, 1);
        assertEquals(129, frame()[1]);
    }

    @Test
    public void alternateHandModeFlipKeepsYawCentred()
    {
        // Hand mode is written and committed before the activity is built, so the swapped stick
        // layout is in place when it starts.
        TestDrone.app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("handMode", 1).commit();
        start();
        ev(MotionEvent.ACTION_DOWN, 200, 316);
        ev(MotionEvent.ACTION_MOVE, 300, 316);
        assertArrayEquals(new int[] {128, 128, 0, 208, 0}, frame());
        ev(MotionEvent.ACTION_UP, 300, 316);
        click(R.id.roll_button);
        ev(MotionEvent.ACTION_DOWN, 200, 316);
        // In flip mode the same 100 px move keeps yaw at 208, as in normal mode, while roll goes
        // to 255 and the flags read 0x60.
        ev(MotionEvent.ACTION_MOVE, 300, 316);
        assertArrayEquals(new int[] {255, 128, 0, 208, 0x60}, frame());
    }
}
