/*
 * Returns the fragment it was constructed with on every invoke, with no lookup.
 */
package com.ld.game.fragment

import androidx.fragment.app.Fragment

/**
 * 获取Fragment
 */
internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * 获取Fragment
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
