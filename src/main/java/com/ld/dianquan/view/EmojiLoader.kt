/*
 * Emits the repository's emoji list once, then completes, on the subscribing thread (io in the
 * panel).
 */
package com.ld.dianquan.view

import com.ld.dianquan.common.EmojiRepository
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

internal object EmojiLoader : FlowableOnSubscribe<List<String>> {
    override fun subscribe(e: FlowableEmitter<List<String>>) {
        e.onNext(EmojiRepository.emojis())
        e.onComplete()
    }

}
