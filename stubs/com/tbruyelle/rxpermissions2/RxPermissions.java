// Stand-in for RxPermissions (not served): answers each permission with whether it is granted, asking the user (the
// system's permission dialog, through the activity's result registry) for those not granted yet.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger requests = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    /**
     * Logging is ignored in this stub, while RxPermissions writes its requests to the log when
     * this is on.
     */
    public void setLogging(boolean logging) {
    }

    /**
     * With no permissions this completes with no answers, while RxPermissions throws
     * IllegalArgumentException for an empty request.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> asked = new ArrayList<>();
        for (String p : permissions) {
            if (!granted(p)) asked.add(p);
        }
        if (asked.isEmpty()) return Observable.fromIterable(answers(permissions));
        return Observable.create(emitter -> {
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            launcher.add(activity.getActivityResultRegistry().register("rxpermissions#" + requests.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get(0).unregister();
                        for (Permission answer : answers(permissions)) emitter.onNext(answer);
                        emitter.onComplete();
                    }));
            launcher.get(0).launch(asked.toArray(new String[0]));
        });
    }

    /** One answer for all: granted when each is, a rationale to show when any has one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission answer : answers) {
                granted &= answer.granted;
                rationale |= answer.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        }).toObservable();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private List<Permission> answers(String... permissions) {
        List<Permission> answers = new ArrayList<>();
        for (String p : permissions) {
            boolean granted = granted(p);
            answers.add(new Permission(p, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity, p)));
        }
        return answers;
    }
}
