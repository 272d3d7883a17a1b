/*
 * Writes fragment lifecycle events that a FragmentManager reports to it to the log, at info level
 * under the tag fragment_lifecycle. Each override first calls the base callback and then logs the
 * event name with the fragment's simple class name, so the log lines appear in the order the
 * FragmentManager dispatches the events. The class keeps no state, so one instance can be
 * registered with several managers.
 */
package com.ld.architecture.ui.page

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Runs before the fragment's onAttach, so it logs ahead of the onFragmentAttached line for the
     * same fragment.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentPreAttached(fm, f, context)
        // simpleName is empty for an anonymous fragment class, which gives a line with nothing
        // after the colon.
        Log.i(TAG, "onFragmentPreAttached: ${f.javaClass.simpleName}")
    }

    override fun onFragmentActivityCreated(
        fm: FragmentManager,
        f: Fragment,
        savedInstanceState: Bundle?
    ) {
        // savedInstanceState is ignored, so a restored fragment and a new one log the same line.
        super.onFragmentActivityCreated(fm, f, savedInstanceState)
        Log.i(TAG, "onFragmentActivityCreated: ${f.javaClass.simpleName}")
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        Log.i(TAG, "onFragmentAttached: ${f.javaClass.simpleName}")
    }

    override fun onFragmentPreCreated(
        fm: FragmentManager,
        f: Fragment,
        savedInstanceState: Bundle?
    ) {
        // Logged before the fragment's onCreate runs, and paired with the onFragmentCreated line
        // that follows.
        super.onFragmentPreCreated(fm, f, savedInstanceState)
        Log.i(TAG, "onFragmentPreCreated: ${f.javaClass.simpleName}")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        Log.i(TAG, "onFragmentCreated: ${f.javaClass.simpleName}")
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Neither the created view v nor the saved state is logged; only the class name identifies
        // the event.
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        Log.i(TAG, "onFragmentViewCreated: ${f.javaClass.simpleName}")
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        Log.i(TAG, "onFragmentStarted: ${f.javaClass.simpleName}")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        Log.i(TAG, "onFragmentResumed: ${f.javaClass.simpleName}")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        Log.i(TAG, "onFragmentPaused: ${f.javaClass.simpleName}")
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        Log.i(TAG, "onFragmentStopped: ${f.javaClass.simpleName}")
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        // outState is passed through unchanged; nothing is written into the bundle.
        super.onFragmentSaveInstanceState(fm, f, outState)
        Log.i(TAG, "onFragmentSaveInstanceState: ${f.javaClass.simpleName}")
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // The fragment instance outlives its view, so a fragment can log several view-created and
        // view-destroyed pairs (for example while on the back stack) before onFragmentDestroyed.
        super.onFragmentViewDestroyed(fm, f)
        Log.i(TAG, "onFragmentViewDestroyed: ${f.javaClass.simpleName}")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        Log.i(TAG, "onFragmentDestroyed: ${f.javaClass.simpleName}")
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        Log.i(TAG, "onFragmentDetached: ${f.javaClass.simpleName}")
    }

    companion object {
        /**
         * Same string as the private TAG in FragmentLifecycleHolder, so filtering logcat by it
         * shows only these lines.
         */
        private const val TAG = "fragment_lifecycle"
    }

}
