/*
 * Tracks which activities are started and tells native code when the app goes to the background or
 * comes back, using `setProcessPriority(true)` when the last started activity stops and
 * `setProcessPriority(false)` when one starts again after that. `init` registers lifecycle
 * callbacks on the `Application`, and `destroy` unregisters them. Only `onActivityStarted` and
 * `onActivityStopped` do any work. The single instance is created lazily through the holder class.
 */
package com.ld.cloudsdk.process;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class ProcessPriorityManager {
    private Application app;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Class names of started activities, newest first. Each start adds an entry even if the name
     * is already present, and each stop removes only the first match, so two live instances of one
     * activity keep the list non-empty until both stop.
     */
    private final List<String> acts = new LinkedList<>();

    private static class Holder {
        private static final ProcessPriorityManager ins = new ProcessPriorityManager();
    }

    public static ProcessPriorityManager getInstance() {
        return Holder.ins;
    }

    private ProcessPriorityManager() {
    }

    public void init(Application app) {
        this.app = app;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            // Starts false, so the first activity start never calls native code. Only a stop that
            // empties the list, followed by a later start, produces a foreground switch.
            boolean isBackground = false;

            @Override
            public void onActivityStarted(Activity activity) {
                String name = activity.getComponentName().getClassName();
                if (acts.isEmpty()) {
                    if (isBackground) {
                        isBackground = false;
                        setProcessPriority(isBackground);
                    }
                }
                acts.add(0, name);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String name = activity.getComponentName().getClassName();
                // A stop for an activity that was never recorded, such as one started before
                // `init`, is ignored, so it cannot empty the list and trigger a background switch.
                int idx = acts.indexOf(name);
                if (idx == -1) {
                    return;
                }
                acts.remove(idx);
                if (acts.isEmpty()) {
                    if (true != isBackground) {
                        isBackground = true;
                        setProcessPriority(isBackground);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        };
        this.app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void destroy() {
        // Makes `destroy` before `init`, or a second `destroy`, a no-op. The activity list is not
        // cleared here.
        if (this.app == null) {
            return;
        }
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        this.app = null;
    }

    private native void setProcessPriority(boolean isBackground);
}
