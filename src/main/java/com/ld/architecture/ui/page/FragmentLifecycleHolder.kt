/*
 * Holds one logging FragmentLifecycleCallbacks instance for a FragmentManager to register.
 */
package com.ld.architecture.ui.page

import androidx.fragment.app.FragmentManager

class FragmentLifecycleHolder {

    val callbacks: FragmentManager.FragmentLifecycleCallbacks = FragmentLifecycleLogger()

    companion object {
        private const val TAG = "fragment_lifecycle"
    }

}
