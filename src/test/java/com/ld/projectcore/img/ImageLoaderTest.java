/*
 * Encodes a 90×160 solid red bitmap as PNG, using native graphics mode so the compression is real.
 * It loads those bytes into an ImageView with ImageLoader.loadBytesWithListener and polls the main
 * looper until the LoadCallback reports either outcome. It then expects exactly one success, no
 * failure and a drawable on the view.
 */
package com.ld.projectcore.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/** A cloud phone's screenshot bytes load into its card through the app's Glide requests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void screenshotBytesReachTheImageViewAndTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView card = new ImageView(activity);
        // The view gets a size before the load, since Glide waits for its target's dimensions
        // before it decodes.
        card.layout(0, 0, 90, 160);
        Bitmap shot = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);

        AtomicInteger succeeded = new AtomicInteger();
        AtomicInteger failed = new AtomicInteger();
        ImageLoader.loadBytesWithListener(activity, png.toByteArray(), card, 10, 90, 160, new LoadCallback() {
            @Override public void onLoadFailed() { failed.incrementAndGet(); }
            @Override public void onLoadSucceeded() { succeeded.incrementAndGet(); }
        });
        // Decoding runs off the main thread while the result is delivered on the main looper, so
        // the loop alternates idling with short sleeps. The 10-second bound ends it if no callback
        // comes, leaving both counters at 0 so the success assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (succeeded.get() + failed.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, failed.get());
        assertEquals(1, succeeded.get());
        assertNotNull(card.getDrawable());
        // the request manager the app's facade hands out is its own generated type
        assertTrue(GlideFacade.with(activity) instanceof GlideRequests);
    }
}
