// Support-library name that the served ARouter 1.5.2 (published un-jetified) checks a fragment route's instance against: the AndroidX type under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
