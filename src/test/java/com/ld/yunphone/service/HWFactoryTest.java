package com.ld.yunphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A phone's preview, as the device list asks for it (repeats filtered): a preview that can't be had is told to the list after its one retry. */
@RunWith(RobolectricTestRunner.class)
public class HWFactoryTest {

    @Test
    public void aFailedPreviewIsToldAfterItsRetry() throws Exception {
        List<Object[]> told = new CopyOnWriteArrayList<>();
        // no connection is held for this phone, so each try fails at once
        HWFactory.getInstance().screenCap("4242", 50, 50, true, (bytes, error) -> told.add(new Object[]{bytes, error}));
        long end = System.currentTimeMillis() + 5000;
        while (told.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, told.size());
        assertNull(told.get(0)[0]);
        assertTrue(((Throwable) told.get(0)[1]).getMessage().contains("device not found"));
    }
}
