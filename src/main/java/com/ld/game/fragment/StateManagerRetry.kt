/*
 * A Function0 wrapper; invoking it reruns the fragment's requestData.
 */
package com.ld.game.fragment

internal class StateManagerRetry(
    private val fragment: GameDetailFragmentV2
) : Function0<Unit> {
    override fun invoke() {
        fragment.requestData()
    }
}
