package com.ld.yunphone.bean

/**
 * @param xRatio 左右
 * @param yRatio 上下
 */
data class DragFloatBean(val xRatio: Float = 0f, val yRatio: Float = 0f)
