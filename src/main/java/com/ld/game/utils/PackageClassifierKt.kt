/*
 * Extension functions that let a List<Package> call the PackageClassifier helpers directly, each
 * passing the receiver unchanged; JvmName fixes the class name that Java callers use.
 */
@file:JvmName("PackageClassifierKt")

package com.ld.game.utils

import com.ld.game.entry.Package

/**
 * 扩展函数 - 礼包分类排序
 */
fun List<Package>.classifyPackages(): PackageClassifier.ClassificationResult {
    return PackageClassifier.classifyPackages(this)
}

/**
 * 扩展函数 - 获取分组礼包列表
 */
fun List<Package>.getGroupedList(): List<PackageClassifier.PackageGroup> {
    return PackageClassifier.getGroupedPackageList(this)
}

/**
 * 扩展函数 - 根据类别获取礼包列表
 */
fun List<Package>.getByType(type: String): List<Package> {
    return PackageClassifier.getPackagesByType(this, type)
}
