/*
 * Runs VerifyTask's static queue against a local Backend. setUp starts the Backend, gives
 * FaceVerifyConfig the application context, puts a BackendNetworkHandler first in the HandlerChain
 * and points an OSSConfig endpoint at the Backend's face/oss path. Each test enqueues tasks,
 * starts the queue once with a callback that records events, and waits up to ten seconds on a
 * latch. Order is checked both in the callback events and in the Backend's request log, which
 * indexOf searches by prefix.
 */
package com.veldavan.face.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.zoloz.network.BackendNetworkHandler;
import com.ld.backend.Backend;
import com.veldavan.face.FaceVerifyConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.HandlerChain;
import com.veldavan.face.network.request.VerifyRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Queued face tasks upload their content, then verify against the backend, highest priority first. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTaskTest {
    private Backend backend;
    private OSSConfig oss;
    /**
     * The list is synchronized because the test waits on a latch for these callbacks, so they may
     * arrive on another thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * The latch has a count of one, so the first final outcome releases the test.
     * onContentUploadSuccess never counts down, so uploads alone cannot end the wait.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    @Before
    public void setUp() {
        backend = Backend.start();
        FaceVerifyConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        HandlerChain.getInstance().setFirst(new BackendNetworkHandler());
        oss = new OSSConfig();
        oss.endpoint = System.getProperty(Backend.URL_PROPERTY) + "face/oss";
    }

    @Test
    public void queuedTasksUploadThenVerifyInPriorityOrder() throws Exception {
        // The low-priority task is enqueued first, so t-high going first shows that priority, not
        // insertion order, decides.
        VerifyTask.enqueue(task("t-low", true, VerifyTask.DEFAULT_PRIORITY));
        VerifyTask.enqueue(task("t-high", true, VerifyTask.HIGH_PRIORITY));

        // This single startNext call runs both tasks, as the two "uploaded" events show.
        assertTrue(VerifyTask.startNext(callback()));
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals("[uploaded, uploaded, success]", events.toString());
        // Each index is a position in backend.log, so the smaller index means an earlier request.
        assertTrue(indexOf("PUT /face/oss/t-high/") < indexOf("PUT /face/oss/t-low/"));
        // The logged verify body carries the taskId put into the extras, which tells which task
        // each request belongs to.
        assertTrue(indexOf("POST /face/verify {ossErrorRetry=false, taskId=t-high}") < indexOf("POST /face/verify {ossErrorRetry=false, taskId=t-low}"));
    }

    @Test
    public void failedValidationReportsAndDropsTheQueue() throws Exception {
        // t-empty gets no content file, which is what makes it fail validation with Z5120.
        VerifyTask.enqueue(task("t-empty", false, VerifyTask.HIGH_PRIORITY));
        VerifyTask.enqueue(task("t-next", true, VerifyTask.DEFAULT_PRIORITY));

        VerifyTask.startNext(callback());
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals("[fail Z5120]", events.toString());
        assertTrue(VerifyTask.getPendingTasks().isEmpty());
        // A result of -1 means the Backend never received t-next's upload.
        assertEquals(-1, indexOf("PUT /face/oss/t-next/"));
    }

    private VerifyTask task(String id, boolean withContent, int priority) {
        VerifyParams params = new VerifyParams(id, "token").setRequest(new VerifyRequest());
        if (withContent) {
            // Content slot 0 holds a three-byte face.jpg that is uploaded through the OSSConfig
            // pointed at the Backend.
            params.addContentFile(0, id, "face.jpg", new byte[]{1, 2, 3}, oss);
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("taskId", id);
        VerifyTask task = new VerifyTask().setVerifyParams(params).setExtras(extras);
        // Priority is set before the test enqueues the task.
        task.setPriority(priority);
        return task;
    }

    private VerifyTask.VerifyCallbackAdapter callback() {
        return new VerifyTask.VerifyCallbackAdapter() {
            // Every outcome except upload success counts the latch down, so whichever one comes
            // first ends the wait.
            @Override public void onSuccess() { events.add("success"); done.countDown(); }
            @Override public void onNextVerify(int code, String msg) { events.add("next " + code); done.countDown(); }
            @Override public void onServerError(String code, String msg) { events.add("server " + code); done.countDown(); }
            @Override public void onValidateFail(String code, String msg, String bizData) { events.add("fail " + code); done.countDown(); }
            @Override public void onError(String code, String msg) { events.add("error " + code); done.countDown(); }
            @Override public void onContentUploadSuccess() { events.add("uploaded"); }
        };
    }

    private int indexOf(String prefix) {
        // Scans while holding backend.log's own lock and returns the first entry starting with the
        // prefix, or -1.
        synchronized (backend.log) {
            for (int i = 0; i < backend.log.size(); i++) {
                if (backend.log.get(i).startsWith(prefix)) return i;
            }
        }
        return -1;
    }
}
