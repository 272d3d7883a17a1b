/*
 * Drives AudioRecordModel through configure, prepare, the data callback, start, stop and release,
 * and watches what the callback puts on a blocking queue. Each test configures 16000 Hz, 16 bits,
 * one channel and a 640-byte frame, then waits up to five seconds for a frame. To show that
 * recording has ended, a test sleeps, clears the queue, sleeps again and expects nothing new. The
 * three tests cover a plain run, preparing and starting a second time, and calling start twice.
 */
package com.zalrezo.ddysdk.device.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The microphone path of the DDY media session: the model records whole frames and hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordModelTest {

    @Test
    public void recordsWholeFramesUntilStopped() throws Exception {
        BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        AudioRecordModel model = new AudioRecordModel();
        // At 16 bits mono, 640 bytes is 320 samples, which is 20 ms at 16000 Hz.
        model.configure(16000, 16, 1, 640);
        model.prepare();
        // The callback is set after prepare here and before it in the other tests, so both orders
        // are exercised.
        model.setRecordDataCallBack(frames::add);
        model.start();
        byte[] frame = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull("no frame recorded", frame);
        // The frame must be a whole 640 bytes, not a partial read.
        assertEquals(640, frame.length);
        model.stop();
        model.release();
        // The first sleep lets frames already in flight land before the clear, so the second
        // window only catches frames produced after stop.
        Thread.sleep(100);
        frames.clear();
        Thread.sleep(100);
        assertEquals(0, frames.size());
    }

    @Test
    public void preparingAgainLeavesNoEarlierRecordingRunning() throws Exception {
        BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        AudioRecordModel model = new AudioRecordModel();
        model.configure(16000, 16, 1, 640);
        model.setRecordDataCallBack(frames::add);
        model.prepare();
        model.start();
        assertNotNull("no frame recorded", frames.poll(5, TimeUnit.SECONDS));
        // Prepares again while the first recording runs; the final empty check fails if that
        // earlier recording keeps going.
        model.prepare();
        model.start();
        assertNotNull("no frame recorded after restart", frames.poll(5, TimeUnit.SECONDS));
        model.stop();
        model.release();
        Thread.sleep(100);
        frames.clear();
        Thread.sleep(100);
        assertEquals(0, frames.size());
    }

    @Test
    public void startingTwiceStillStopsRecording() throws Exception {
        BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        AudioRecordModel model = new AudioRecordModel();
        model.configure(16000, 16, 1, 640);
        model.setRecordDataCallBack(frames::add);
        model.prepare();
        model.start();
        // After the second start, stop must still end recording. This is checked before release,
        // so release cannot mask a recording left running.
        model.start();
        assertNotNull("no frame recorded", frames.poll(5, TimeUnit.SECONDS));
        model.stop();
        Thread.sleep(100);
        frames.clear();
        Thread.sleep(100);
        assertEquals(0, frames.size());
        model.release();
    }
}
