package com.ld.commonlib.constants

/**
 * 打点常量定义
 */
class PointConstants {
    /**
     * Event names are sent as plain strings.
     */
    companion object {
        /** 播放器焦点丢失  */
        const val JZVD_AUDIO_FOCUS_LOSS = "cp_jzvd_audio_loss"

        /** 播放器焦点丢失 瞬时  */
        const val JZVD_AUDIO_FOCUS_LOSS_TRANSIENT = "cp_jzvd_audio_loss_transient"
    }
}
