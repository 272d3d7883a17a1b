/*
 * Sorts a list of Package objects into five fixed categories by packageType, and orders each
 * category either by id or by a number read from the package name. classifyPackages does the core
 * work: it groups the input by type, merges the "onetimes" and "datetime" types into the recharge
 * group, and returns the groups in a fixed order together with their concatenation. The
 * grouped-list, existing-types and stats helpers each rerun classifyPackages and then drop empty
 * groups. The lookup and recharge-filter functions work directly on the input. A package whose
 * packageType is none of the seven listed values lands in no group.
 */
package com.ld.game.utils

import com.ld.game.entry.Package

/**
 * 礼包分类工具类
 */
object PackageClassifier {
    
    /**
     * 包裹分组数据类
     */
    data class PackageGroup(
        val type: String,
        val chineseName: String,
        val packages: List<Package>
    )
    
    /**
     * 分类结果数据类
     */
    data class ClassificationResult(
        val groups: List<PackageGroup>,
        val allPackages: List<Package>
    ) {
        /**
         * 获取非空的分组
         */
        fun getNonEmptyGroups(): List<PackageGroup> {
            // Group order is kept, and a group is removed only when its package list is empty.
            return groups.filter { it.packages.isNotEmpty() }
        }
        
        /**
         * 获取各类别数量统计
         */
        fun getGroupCounts(): Map<String, Int> {
            // Zero-size groups are filtered out after the map is built, so the map holds only
            // categories with at least one package.
            return groups.associate { group ->
                group.chineseName to group.packages.size
            }.filter { it.value > 0 }
        }
    }

    /**
     * 对礼包进行分类和排序
     * @param packages 原始礼包列表
     * @return 分类后的结果
     */
    fun classifyPackages(packages: List<Package>): ClassificationResult {
        // 定义分类规则
        val categoryMapping = listOf(
            "common" to "普通礼包",
            "sign" to "签到礼包",
            "recharge" to "充值礼包",
            "vip" to "VIP礼包",
            "activity" to "活动礼包"
        )
        
        // 按类型分组
        val groupedPackages = packages.groupBy { it.packageType }
        
        // 特殊处理充值礼包，合并所有相关类型
        val rechargePackages = mutableListOf<Package>()
        // These three types are merged into one list here, and each keeps its groupBy order until
        // the id sort below.
        rechargePackages.addAll(groupedPackages["recharge"] ?: emptyList())
        rechargePackages.addAll(groupedPackages["onetimes"] ?: emptyList())
        rechargePackages.addAll(groupedPackages["datetime"] ?: emptyList())
        
        // 创建分类结果
        val groups = categoryMapping.map { (type, chineseName) ->
            val sortedPackages = when (type) {
                "sign" -> {
                    // 签到礼包按天数从小到大排序
                    val signPackages = groupedPackages[type] ?: emptyList()
                    sortSignPackages(signPackages)
                }
                "vip" -> {
                    // VIP礼包按VIP编号从小到大排序
                    val vipPackages = groupedPackages[type] ?: emptyList()
                    sortVipPackages(vipPackages)
                }
                "recharge" -> {
                    // 充值礼包按ID排序，合并所有类型
                    rechargePackages.sortedBy { it.id }
                }
                else -> {
                    // 普通礼包和活动礼包按ID排序
                    groupedPackages[type]?.sortedBy { it.id } ?: emptyList()
                }
            }
            
            // Every entry in categoryMapping yields a group, even an empty one, so groups always
            // has five entries in categoryMapping order.
            PackageGroup(
                type = type,
                chineseName = chineseName,
                packages = sortedPackages
            )
        }
        
        // allPackages is the groups concatenated in category order, so it leaves out packages of
        // unlisted types and does not follow input order.
        return ClassificationResult(
            groups = groups,
            allPackages = groups.flatMap { it.packages }
        )
    }

    /**
     * VIP礼包排序
     * @param packages VIP礼包列表
     * @return 按VIP编号从小到大排序的礼包列表
     */
    private fun sortVipPackages(packages: List<Package>): List<Package> {
        // sortedBy is stable, and a name with no VIP number gets 0, so it sorts first while
        // keeping its input order; for example VIP10, VIP2 and gift become gift, VIP2, VIP10.
        return packages.sortedBy { packageItem ->
            extractVipLevel(packageItem.packageName)
        }
    }
    
    /**
     * 从礼包名称中提取VIP编号
     * @param packageName 礼包名称
     * @return VIP编号，默认为0
     */
    private fun extractVipLevel(packageName: String): Int {
        // 支持 VIP1、VIP2、VIP3 等格式
        val regex = Regex("VIP(\\d+)")
        // find returns the first match anywhere in the name, so only the first VIP number in a
        // name counts.
        val matchResult = regex.find(packageName)
        // If the digits are too long for an Int, toIntOrNull returns null, so such a name also
        // falls back to 0.
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * 签到礼包排序
     * @param packages 签到礼包列表
     * @return 按天数从小到大排序的礼包列表
     */
    private fun sortSignPackages(packages: List<Package>): List<Package> {
        // The comparison is numeric, so "10天" sorts after "5天", which a plain string sort would
        // reverse.
        return packages.sortedBy { packageItem ->
            extractSignDay(packageItem.packageName)
        }
    }
    
    /**
     * 从礼包名称中提取签到天数
     * @param packageName 礼包名称
     * @return 天数，默认为0
     */
    private fun extractSignDay(packageName: String): Int {
        // 支持 1天、5天、10天 等格式
        val regex = Regex("(\\d+)天")
        // The first number directly followed by 天 is used; for example "第3天" gives 3.
        val matchResult = regex.find(packageName)
        // A missing match or an Int overflow both give 0, which places the package first.
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
    
    /**
     * 获取分组礼包列表
     * @param packages 原始礼包列表
     * @return 分组后的礼包列表
     */
    fun getGroupedPackageList(packages: List<Package>): List<PackageGroup> {
        // Runs a full classification on every call, then keeps only the non-empty groups.
        val result = classifyPackages(packages)
        return result.getNonEmptyGroups()
    }
    
    /**
     * 获取类别的中文名称
     * @param type 类别英文标识
     * @return 中文名称
     */
    fun getTypeChineseName(type: String): String {
        // "onetimes" and "datetime" both map to the recharge name, and any unknown type maps to an
        // empty string.
        return when (type) {
            "common" -> "普通礼包"
            "sign" -> "签到礼包"
            "recharge" -> "充值礼包"
            "vip" -> "VIP礼包"
            "activity" -> "活动礼包"
            // 额外的充值类型映射
            "onetimes" -> "充值礼包"
            "datetime" -> "充值礼包"
            else -> ""
        }
    }
    
    /**
     * 获取类别的英文标识
     * @param chineseName 类别中文名称
     * @return 英文标识
     */
    fun getTypeName(chineseName: String): String {
        // Only the five main types come back, so the recharge name always maps to "recharge" and
        // never to "onetimes" or "datetime".
        return when (chineseName) {
            "普通礼包" -> "common"
            "签到礼包" -> "sign"
            "充值礼包" -> "recharge"
            "VIP礼包" -> "vip"
            "活动礼包" -> "activity"
            else -> ""
        }
    }
    
    /**
     * 获取已存在的礼包类别
     * @param packages 原始礼包列表
     * @return 存在的类别中文名称列表
     */
    fun getExistingPackageTypes(packages: List<Package>): List<String> {
        // The result follows the fixed category order, not the order in the input.
        val result = classifyPackages(packages)
        return result.getNonEmptyGroups().map { it.chineseName }
    }
    
    /**
     * 根据类别获取对应的礼包列表
     * @param packages 原始礼包列表
     * @param type 目标类别
     * @return 该类别下的礼包列表
     */
    fun getPackagesByType(packages: List<Package>, type: String): List<Package> {
        // Only "recharge" merges the three types and sorts by id; any other type, "sign" and "vip"
        // included, is filtered in input order without the name-based sort that classifyPackages
        // applies.
        return if (type == "recharge") {
            // 充值礼包特殊处理，包含所有相关类型
            packages.filter { 
                it.packageType in listOf("recharge", "onetimes", "datetime") 
            }.sortedBy { it.id }
        } else {
            packages.filter { it.packageType == type }
        }
    }
    
    /**
     * 获取分类统计信息
     * @param packages 原始礼包列表
     * @return 各类别的数量统计
     */
    fun getClassificationStats(packages: List<Package>): Map<String, Int> {
        // The keys are the categories' Chinese names, each mapped to a count greater than zero.
        val result = classifyPackages(packages)
        return result.getGroupCounts()
    }
    
    /**
     * 获取充值礼包总数（包含所有充值相关类型）
     * @param packages 原始礼包列表
     * @return 充值礼包总数
     */
    fun getRechargePackageCount(packages: List<Package>): Int {
        // Counts the same three types that make up the merged recharge group, so the result equals
        // that group's size.
        return packages.count { 
            it.packageType in listOf("recharge", "onetimes", "datetime") 
        }
    }
    
    /**
     * 获取所有充值礼包（合并所有充值类型）
     * @param packages 原始礼包列表
     * @return 所有充值礼包列表
     */
    fun getAllRechargePackages(packages: List<Package>): List<Package> {
        // Holds the same members as the recharge group in classifyPackages, ordered by id.
        return packages.filter { 
            it.packageType in listOf("recharge", "onetimes", "datetime") 
        }.sortedBy { it.id }
    }
}
