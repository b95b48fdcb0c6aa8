package com.milerix;

import static org.junit.Assert.*;

import android.media.AudioRecord;
import android.view.View;
import com.bellaRex.GXWiFiManager;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

/** The device's audio and the phone's talk on the control screen. */
@RunWith(RobolectricTestRunner.class)
public class TalkAudioTest
{
    @After
    public void reset()
    {
        TestDrone.marker("audio_refused", false);
        gxSelectUFOActivity.audioOn = false;
        gxSelectUFOActivity.talkSample = 0;
    }

    /**
     * setup() takes the activity through create, start and resume, so its buttons can be clicked
     * at once.
     */
    static gxSelectUFOActivity screen()
    {
        GXWiFiManager.broadcastAddress = "127.0.0.1";
        GXWiFiManager.mjxServer = "127.0.0.1";
        TestDrone.start();
        TestDrone.wifi("JETJAT-ULTRA", "172.16.10.1");
        return Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
    }

    @Test
    public void audioTogglesAndTalkSendsTheMic() throws Exception
    {
        // A one-slot array lets the lambda hand back the AudioRecord it was given.
        final AudioRecord[] mic = new AudioRecord[1];
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> {
            mic[0] = record;
            return new ShadowAudioRecord.AudioRecordSource() {
                // Reports every request as fully read, so the counter rises on each read.
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking)
                {
                    reads.incrementAndGet();
                    return size;
                }
            };
        });
        gxSelectUFOActivity.talkSample = 1;
        gxSelectUFOActivity a = screen();
        View audio = a.findViewById(R.id.audio_button);
        audio.performClick();
        assertTrue(gxSelectUFOActivity.audioOn);
        audio.performClick();
        assertFalse(gxSelectUFOActivity.audioOn);

        View talk = a.findViewById(R.id.talk_button);
        talk.performClick();
        // Waits until the microphone has been read at least once.
        for (int i = 0; i < 50 && reads.get() == 0; i++)
            Thread.sleep(20);
        assertEquals(16000, mic[0].getSampleRate());
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, mic[0].getRecordingState());
        talk.performClick();
        for (int i = 0; i < 50 && mic[0].getRecordingState() == AudioRecord.RECORDSTATE_RECORDING; i++)
            Thread.sleep(20);
        // Reads must stop with the recording: a count that rises during the next 100 ms fails the
        // test.
        int stopped = reads.get();
        Thread.sleep(100);
        assertEquals(stopped, reads.get());
        ShadowAudioRecord.clearSource();
    }

    /** A phone whose smallest record buffer at 8000 Hz (1280 bytes) is below the 2048 bytes read at a time. */
    @Implements(AudioRecord.class)
    public static class SmallBufferAudioRecord
    {
        /**
         * Static, so the test can read the count without reaching a shadow instance.
         */
        static final AtomicInteger reads = new AtomicInteger();

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format)
        {
            return 1280;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking)
        {
            reads.incrementAndGet();
            return size;
        }
    }

    @Test
    @Config(shadows = SmallBufferAudioRecord.class)
    public void talkAt8000HzReadsOnASmallDeviceBuffer() throws Exception
    {
        View talk = screen().findViewById(R.id.talk_button);
        talk.performClick();
        // The test passes as long as any read happens with this buffer size.
        for (int i = 0; i < 50 && SmallBufferAudioRecord.reads.get() == 0; i++)
            Thread.sleep(20);
        talk.performClick();
        assertTrue(SmallBufferAudioRecord.reads.get() > 0);
    }

    @Test
    public void refusedAudioLeavesTheStateUnchanged()
    {
        View audio = screen().findViewById(R.id.audio_button);
        // The marker is set only after the screen is built, so only the clicks meet the refusal.
        TestDrone.marker("audio_refused", true);
        audio.performClick();
        assertFalse(gxSelectUFOActivity.audioOn);
        // The second click checks that a refused click doesn't turn the audio off either.
        gxSelectUFOActivity.audioOn = true;
        audio.performClick();
        assertTrue(gxSelectUFOActivity.audioOn);
    }
}
