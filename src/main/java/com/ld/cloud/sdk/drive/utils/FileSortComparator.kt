/*
 * For example, folder "b" sorts before file "A", and files "a" and "B" keep that order.
 */
package com.ld.cloud.sdk.drive.utils

import java.io.File

/** 文件夹在前, 同类按名称 (忽略大小写) 排序 */
class FileSortComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int {
        if (a.isDirectory != b.isDirectory) return if (a.isDirectory) -1 else 1
        return a.name.compareTo(b.name, ignoreCase = true)
    }
}
