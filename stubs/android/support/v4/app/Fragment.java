// Support-library name that ARouter 1.5.2 (built against the old support library) checks a fragment route's screen against: the AndroidX type under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
