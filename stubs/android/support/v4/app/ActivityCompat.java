// Support-library name that the served ARouter 1.5.2 (published un-jetified) starts activities through: the AndroidX type under the old name.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
