package com.ld.core.base;

import androidx.fragment.app.Fragment;

/**
 * The root of the app's fragments.
 */
public abstract class CoreBaseFragment extends Fragment {
}
