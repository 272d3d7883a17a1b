/*
 * Starts LookPhotoActivity through its static start with index 1 and three URLs, then builds the
 * activity from the intent that start recorded. It checks that tv_indicator follows the ViewPager
 * as a 1-based "position/total". A second activity, built with an empty EXTRA_PHOTO_PATH array,
 * must already be finishing after setup.
 */
package com.ld.projectcore.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ld.projectcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The picture viewer a comment's or article's picture opens: it pages through the pictures from the one tapped, and closes without any. */
@RunWith(RobolectricTestRunner.class)
public class LookPhotoActivityTest {

    @Test
    public void pagesFromTheTappedPictureAndClosesWithoutPictures() {
        Application app = RuntimeEnvironment.getApplication();
        LookPhotoActivity.start(app, 1, "https://img.example/a.png", "https://img.example/b.png", "https://img.example/c.png");
        Intent intent = shadowOf(app).getNextStartedActivity();
        LookPhotoActivity viewer = Robolectric.buildActivity(LookPhotoActivity.class, intent).setup().get();
        TextView indicator = viewer.findViewById(R.id.tv_indicator);
        // Index 1 is the second picture: 1 + 1 = 2 of the 3 URLs, which gives "2/3".
        assertEquals("2/3", indicator.getText().toString());

        ((ViewPager) viewer.findViewById(R.id.vp_look_photo)).setCurrentItem(2);
        // Idling lets the page change reach the indicator: index 2 shows as 2 + 1 = 3 of 3, "3/3".
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", indicator.getText().toString());

        LookPhotoActivity empty = Robolectric.buildActivity(LookPhotoActivity.class,
                new Intent(app, LookPhotoActivity.class).putExtra(LookPhotoActivity.EXTRA_PHOTO_PATH, new String[0])).setup().get();
        assertTrue(empty.isFinishing());
    }
}
