/*
 * Builds a PackageTabData from package groups in one pass. Each group that passes the
 * allowed-cardType filter becomes a tab, its custom apps are appended, and each allowed
 * PackageType becomes a system node with a SystemShowBean. A null or empty allowed set turns
 * filtering off. Recommended cardTypes get their tip replaced and a recommended flag set. Each
 * tab's default system is the first allowed type, replaced by any later type marked selected, and
 * the build ends with normalizeSelection and rebuildIndex so that lookups by cardType work.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.CustomAppInfo;
import com.ld.projectcore.bean.NewPackageInfo;
import com.ld.projectcore.bean.PackageType;

import java.util.List;
import java.util.Set;

/**
 * 将 {@link NewPackageInfo} 列表转换为 {@link PackageTabData}。
 *
 * <p>按允许的 cardType 过滤套餐和系统，并初始化每个 tab 的默认选中系统；
 * 推荐的 cardType 会标记为推荐。</p>
 */
public final class PackageTabMapper {

    private PackageTabMapper() {
    }

    /**
     * Passes null as the allowed set, which keeps every group and type.
     */
    public static PackageTabData map(List<NewPackageInfo> packageList, Set<Integer> recommendedCardTypes) {
        return map(packageList, recommendedCardTypes, null);
    }

    public static PackageTabData map(
            List<NewPackageInfo> packageList,
            Set<Integer> recommendedCardTypes,
            Set<Integer> allowedCardTypes
    ) {
        PackageTabData tabData = new PackageTabData();
        // Returns an empty object rather than null, so callers can check isEmpty().
        if (packageList == null || packageList.isEmpty()) {
            return tabData;
        }

        for (NewPackageInfo group : packageList) {
            if (group == null) {
                continue;
            }
            List<PackageType> types = group.getTypes();
            // A group is dropped only when a filter is active and none of its types is allowed.
            // Within a kept group, disallowed types are still skipped below.
            if (shouldSkipPackage(types, allowedCardTypes)) {
                continue;
            }

            int tabIndex = tabData.appendTab(group.getName());
            // A value of 1 marks the default tab. If several groups are marked, the last one wins,
            // because each call overwrites the index.
            if (group.getSelected() == 1) {
                tabData.selectTab(tabIndex);
            }

            List<CustomAppInfo> customAppInfoList = group.getCustomAppList();
            if (customAppInfoList != null && !customAppInfoList.isEmpty()){
                tabData.appendCustomApps(tabIndex, customAppInfoList);
            }

            int selectedCardType = PackageTabData.INVALID_CARD_TYPE;
            if (types != null && !types.isEmpty()) {
                for (PackageType type : types) {
                    if (type == null || !isAllowedCardType(type.getCardType(), allowedCardTypes)) {
                        continue;
                    }
                    // Traced example: allowed types 3, 5 (selected) and 7 (selected) end at 7,
                    // because each later selected type overrides the one before. With no type
                    // selected, 3 is kept.
                    if (selectedCardType == PackageTabData.INVALID_CARD_TYPE) {
                        selectedCardType = type.getCardType();
                    }
                    if (type.getSelected() == 1) {
                        selectedCardType = type.getCardType();
                    }

                    List<CphPrice> packages = type.getCphPriceList();
                    // A null price list is accepted; appendSystem then adds a node with no prices.
                    tabData.appendSystem(tabIndex, type.getCardType(), toSystemShowBean(type, recommendedCardTypes), packages);
                }
            }

            // Stores INVALID_CARD_TYPE when no type survived, leaving the tab with no selected
            // system.
            tabData.setInitialSelectedCardType(tabIndex, selectedCardType);
        }

        // normalizeSelection runs after all tabs exist, so its range check sees the final count.
        // rebuildIndex runs last, so the map covers every tab.
        tabData.normalizeSelection();
        tabData.rebuildIndex();
        return tabData;
    }

    private static boolean shouldSkipPackage(List<PackageType> types, Set<Integer> allowedCardTypes) {
        if (!hasAllowedCardTypesLimit(allowedCardTypes)) {
            return false;
        }
        // With a filter active, a group that has no types is skipped.
        if (types == null || types.isEmpty()) {
            return true;
        }
        for (PackageType type : types) {
            if (type != null && allowedCardTypes.contains(type.getCardType())) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAllowedCardType(int cardType, Set<Integer> allowedCardTypes) {
        return !hasAllowedCardTypesLimit(allowedCardTypes) || allowedCardTypes.contains(cardType);
    }

    private static boolean hasAllowedCardTypesLimit(Set<Integer> allowedCardTypes) {
        return allowedCardTypes != null && !allowedCardTypes.isEmpty();
    }

    private static SystemShowBean toSystemShowBean(PackageType packageType, Set<Integer> recommendedCardTypes) {
        SystemShowBean systemShowBean = new SystemShowBean();
        systemShowBean.cardType = packageType.getCardType();
        systemShowBean.os = packageType.getOs();
        systemShowBean.tip = packageType.getTip();
        systemShowBean.isNew = packageType.isNew();
        systemShowBean.slogan = packageType.getSlogan();
        systemShowBean.cpu = packageType.getCpu();
        systemShowBean.disk = packageType.getDisk();
        systemShowBean.ram = packageType.getRam();
        if (recommendedCardTypes != null && recommendedCardTypes.contains(systemShowBean.cardType)) {
            // The recommended label replaces whatever tip the type carried.
            systemShowBean.tip = "推荐";
            systemShowBean.isRecommended = true;
        }
        return systemShowBean;
    }
}
