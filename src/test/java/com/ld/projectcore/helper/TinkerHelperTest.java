package com.ld.projectcore.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ld.projectcore.SignedInApp;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The hot-fix check HomeActivity runs: the server's patch for this base version is downloaded and handed to Tinker's patch service. */
@RunWith(RobolectricTestRunner.class)
public class TinkerHelperTest {

    @Test
    public void patchForThisBaseIsDownloadedAndHandedToTinker() throws Exception {
        SignedInApp.start();
        Application app = RuntimeEnvironment.getApplication();

        // the home an earlier test opened ran the check already: this start's helper
        ReflectionHelpers.setStaticField(TinkerHelper.class, "instance", null);
        TinkerHelper.getInstance().fetchTinkerConfig(app);
        // the services started, the download's first, until Tinker's patch service
        Intent[] patch = new Intent[1];
        SignedInApp.waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(TinkerPatchService.class.getName())) patch[0] = started;
            }
            return patch[0] != null;
        });

        assertNotNull(patch[0]);
        assertEquals(TinkerPatchService.class.getName(), patch[0].getComponent().getClassName());
        File file = new File(TinkerPatchService.getPatchPathExtra(patch[0]));
        assertTrue(file.getPath().endsWith("tinkerPatch/base-4.4.2/1/patch_signed_7zip.apk"));
        assertEquals(4096, file.length());
    }
}
