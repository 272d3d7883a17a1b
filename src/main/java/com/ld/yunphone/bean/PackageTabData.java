/*
 * Stores package tabs and their selection state. Each tab holds system nodes keyed by cardType and
 * a list of custom apps, and remembers its own selected system and selected custom app.
 * PackageTabMapper builds it in order: appendTab, then appendCustomApps, appendSystem and
 * setInitialSelectedCardType for that tab, and finally normalizeSelection and rebuildIndex. The
 * cardType index is filled only by rebuildIndex, so selectByCardType and getSystemInfoByCardType
 * find nothing before it runs. Out-of-range indexes and unknown cardTypes are ignored or answered
 * with null or INVALID_CARD_TYPE instead of throwing.
 */
package com.ld.yunphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.CustomAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐 tab 数据。
 *
 * <p>负责数据组织，并统一维护大 tab、系统与自定义应用的选中状态。</p>
 */
public class PackageTabData {
    /**
     * Marks a tab with no selected system. containsCardType rejects this value, so a system whose
     * cardType is -1 can never be chosen through setSelectedCardType. findTabIndexByCardType also
     * returns it as "tab not found".
     */
    public static final int INVALID_CARD_TYPE = -1;

    /**
     * Tabs are kept in append order, and the list position is the tab index used by every method
     * and stored in SystemLocation.
     */
    private final List<TabData> tabs = new ArrayList<>();
    /**
     * This map is empty until rebuildIndex fills it, and it is cleared and refilled on each call
     * to rebuildIndex.
     */
    private final Map<Integer, SystemLocation> systemLocationByCardType = new HashMap<>();
    /**
     * Only selectTab, selectByCardType and normalizeSelection write this field, and each writes an
     * index that is in range or 0.
     */
    private int selectedTabIndex = 0;

    /** 当前是否没有任何 tab 数据。 */
    public boolean isEmpty() {
        return tabs.isEmpty();
    }

    /** 返回按原始顺序排列的 tab 名称。 */
    public List<String> getTabNames() {
        // Builds a new list on each call. Names are never null, because appendTab replaces a null
        // name with an empty string.
        List<String> tabNames = new ArrayList<>();
        for (TabData tab : tabs) {
            tabNames.add(tab.getTabName());
        }
        return tabNames;
    }

    /**
     * 返回“tab 索引 -> 该 tab 可展示的 SystemShowBean 列表”。
     *
     * <p>没有 SystemShowBean 的系统会被过滤掉，没有可展示系统的 tab 不放入结果。</p>
     */
    public Map<Integer, List<SystemShowBean>> getCurrentTabSystemData() {
        // Keys are tab positions, so the map can have gaps. With three tabs where only tab 1 has a
        // system with non-null info, the result is just {1: [that info]}.
        Map<Integer, List<SystemShowBean>> result = new HashMap<>();
        for (int tabIndex = 0; tabIndex < tabs.size(); tabIndex++) {
            TabData tab = tabs.get(tabIndex);
            if (tab.getSystemDatas().isEmpty()) {
                continue;
            }
            List<SystemShowBean> systems = new ArrayList<>();
            for (SystemData system : tab.getSystemDatas()) {
                if (system.getSystemInfo() != null) {
                    systems.add(system.getSystemInfo());
                }
            }
            if (!systems.isEmpty()) {
                result.put(tabIndex, systems);
            }
        }
        return result;
    }

    /** 根据 cardType 反查系统展示信息。 */
    public SystemShowBean getSystemInfoByCardType(int cardType) {
        if (!systemLocationByCardType.containsKey(cardType)) {
            return null;
        }
        SystemLocation location = systemLocationByCardType.get(cardType);
        if (location == null || tabs.size() <= location.getTabIndex()) {
            return null;
        }
        TabData tab = tabs.get(location.getTabIndex());
        // Scans the tab's systems in order and returns the first match's info, which may itself be
        // null.
        for (SystemData system : tab.getSystemDatas()) {
            if (system.getCardType() == cardType) {
                return system.getSystemInfo();
            }
        }
        return null;
    }

    /** 当前选中的大 tab 索引。 */
    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    /** 切换当前选中的大 tab，索引越界时忽略。 */
    public void selectTab(int index) {
        // An out-of-range index keeps the previous tab. The per-tab system selection is untouched
        // either way.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectedTabIndex = index;
    }

    /**
     * 在当前大 tab 内选中某个系统。
     *
     * <p>该 cardType 不属于当前 tab 时忽略。</p>
     */
    public void selectCurrentSystem(int systemCardType) {
        // Unlike selectByCardType, this never switches tabs; it only changes the system inside the
        // current one.
        setSelectedCardType(selectedTabIndex, systemCardType);
    }

    /** 返回当前大 tab 的名称。 */
    public String getCurrentTabName() {
        TabData tabData = getTabData(selectedTabIndex);
        // Returns an empty string when there are no tabs.
        return tabData == null ? "" : tabData.getTabName();
    }

    /** 返回当前大 tab 下已选中的系统 cardType。 */
    public int getCurrentCardType() {
        // getSelectedCardType writes the first system's cardType into a tab that has none
        // selected, so this read can change the tab's stored state.
        return getSelectedCardType(selectedTabIndex);
    }

    /** 返回当前大 tab + 当前 cardType 命中的系统节点。 */
    public SystemData getCurrentSystemData() {
        // Returns null when the current tab has no system whose cardType equals the selection.
        return getCurrentTabSystemData(selectedTabIndex, getCurrentCardType());
    }

    /** 返回当前系统的规格分组；没有系统时取当前自定义应用的规格，都没有时返回空分组。 */
    public PackageGroup getCurrentPackageGroup() {
        // The system is preferred over custom apps whenever the selected cardType matches a system
        // in the tab. Custom app prices are used only when no system matches.
        SystemData currentSystem = getCurrentSystemData();
        if (currentSystem != null) {
            // The new group wraps the node's own lists by reference, so adding to the group's
            // lists changes the node.
            return new PackageGroup(currentSystem.getHeaderPackages(), currentSystem.getNormalPackages());
        }
        CustomAppData currentCustomApp = getCurrentCustomApp();
        if (currentCustomApp != null) {
            return new PackageGroup(currentCustomApp.getHeaderPackages(), currentCustomApp.getNormalPackages());
        }
        // The shared empty group holds immutable empty lists, so callers cannot add to it.
        return PackageGroup.empty();
    }

    public CustomAppData getCurrentCustomApp() {
        TabData currentTabData = getTabData(selectedTabIndex);
        if (currentTabData == null) {
            return null;
        }
        // Returns null when the tab has no custom apps, because the default index 0 is then out of
        // range.
        return currentTabData.getSelectCustomAppData();
    }

    /** 获取当前tab的元素选择 */
    public int getCurrentTabCustomAppIndex() {
        TabData currentTabData = getTabData(selectedTabIndex);
        // Returns 0 when there is no current tab, which is the same value as each tab's initial
        // index.
        return currentTabData == null ? 0 : currentTabData.selectedCustomApp;
    }

    /** 设置当前tab的元素选择 */
    public void setCurrentTabCustomAppIndex(int index) {
        TabData currentTabData = getTabData(selectedTabIndex);
        if (currentTabData != null) {
            // updateSelectCustomAppIndex ignores indexes outside the tab's custom app list.
            currentTabData.updateSelectCustomAppIndex(index);
        }
    }

    /** 返回当前大 tab 下的自定义应用列表。 */
    public List<CustomAppData> getCurrentCustomAppList() {
        TabData currentTabData = getTabData(selectedTabIndex);
        // Returns the tab's own list rather than a copy, or null when there are no tabs.
        return currentTabData != null ? currentTabData.customAppList : null;
    }

    /** 通过 cardType 找到对应的大 tab 并选中该系统。 */
    public void selectByCardType(int cardType) {
        // For a cardType that rebuildIndex has not mapped, the lookup returns INVALID_CARD_TYPE
        // and no selection changes.
        int tabIndex = findTabIndexByCardType(cardType);
        if (tabIndex == INVALID_CARD_TYPE) {
            return;
        }
        // The tab is switched first. setSelectedCardType then passes its containment check,
        // because rebuildIndex mapped this cardType from a system in this tab.
        selectedTabIndex = tabIndex;
        setSelectedCardType(tabIndex, cardType);
    }

    /** 追加一个新的大 tab，返回 tab 索引，供后续 append system/custom app 复用。 */
    int appendTab(String tabName) {
        TabData tabData = new TabData();
        tabData.setTabName(tabName == null ? "" : tabName);
        tabs.add(tabData);
        // The returned index stays valid, because tabs are only appended and never removed or
        // reordered.
        return tabs.size() - 1;
    }

    /** 为指定大 tab 追加一个系统节点，规格按 headerShow 分到顶部规格和普通规格。 */
    void appendSystem(int tabIndex, int cardType, SystemShowBean systemInfo, List<CphPrice> packages) {
        // An unknown tabIndex drops the system without any error.
        TabData tabData = getTabData(tabIndex);
        if (tabData == null) {
            return;
        }
        SystemData systemData = new SystemData();
        systemData.setCardType(cardType);
        systemData.setSystemInfo(systemInfo);
        // Null prices are skipped. headerShow 1 goes to the header list and any other value goes
        // to the normal list; input order is kept within each list.
        if (packages != null && !packages.isEmpty()) {
            for (CphPrice item : packages) {
                if (item == null) {
                    continue;
                }
                if (item.getHeaderShow() == 1) {
                    systemData.getHeaderPackages().add(item);
                } else {
                    systemData.getNormalPackages().add(item);
                }
            }
        }
        // Systems are not deduplicated. Appending the same cardType twice gives two nodes, and
        // every lookup by cardType returns the first.
        tabData.getSystemDatas().add(systemData);
    }

    /** 为指定大 tab 批量追加自定义应用。 */
    void appendCustomApps(int tabIndex, List<CustomAppInfo> customApps) {
        TabData tabData = getTabData(tabIndex);
        if (tabData == null || customApps == null || customApps.isEmpty()) {
            return;
        }
        for (CustomAppInfo item : customApps) {
            if (item == null) {
                continue;
            }
            CustomAppData customAppData = new CustomAppData();
            // Null text fields become empty strings, so the getters never return null for them.
            customAppData.name = item.getName() == null ? "" : item.getName();
            customAppData.icon = item.getIcon() == null ? "" : item.getIcon();
            customAppData.description = item.getDescription() == null ? "" : item.getDescription();
            customAppData.storeAppId = item.getStoreAppId();

            List<CphPrice> priceList = item.getPriceList();
            if (priceList != null && !priceList.isEmpty()) {
                for (CphPrice price : priceList) {
                    if (price == null) {
                        continue;
                    }
                    // Uses the same header/normal split as appendSystem.
                    if (price.getHeaderShow() == 1) {
                        customAppData.getHeaderPackages().add(price);
                    } else {
                        customAppData.getNormalPackages().add(price);
                    }
                }
            }
            // Apps keep their input order, and selectedCustomApp is an index into that order.
            tabData.getCustomAppList().add(customAppData);
        }
    }

    /** 初始化指定大 tab 的默认选中系统。 */
    void setInitialSelectedCardType(int tabIndex, int cardType) {
        // Stores the value without checking that the tab contains it, unlike setSelectedCardType.
        // The mapper passes INVALID_CARD_TYPE here when a tab has no allowed systems.
        TabData tabData = getTabData(tabIndex);
        if (tabData == null) {
            return;
        }
        tabData.setSelectedCardType(cardType);
    }

    /**
     * 规范化全局 tab 与系统选择，避免映射结束后仍处于非法索引或空默认值状态。
     *
     * <p>这里主要处理两类兜底：</p>
     * <p>1. selectedTabIndex 越界时回退到首个 tab</p>
     * <p>2. 当前 tab 未选中系统时，回退到该 tab 的第一个系统</p>
     */
    void normalizeSelection() {
        // Only an index past the end needs resetting, because selectTab never stores a negative
        // index.
        if (selectedTabIndex >= tabs.size()) {
            selectedTabIndex = 0;
        }
        TabData currentTabData = getTabData(selectedTabIndex);
        // When there are no tabs, there is nothing to normalize.
        if (currentTabData == null) {
            return;
        }
        // Only the current tab is normalized here. Other tabs still at INVALID_CARD_TYPE get their
        // first system on their first read through getSelectedCardType.
        if (currentTabData.getSelectedCardType() == INVALID_CARD_TYPE
                && !currentTabData.getSystemDatas().isEmpty()) {
            currentTabData.setSelectedCardType(currentTabData.getSystemDatas().get(0).getCardType());
        }
    }

    /** 所有大 tab 和系统追加完成后，重建 cardType -> tabIndex 的快速索引。 */
    void rebuildIndex() {
        // Clearing first makes the call repeatable after more tabs or systems are appended.
        systemLocationByCardType.clear();
        for (int tabIndex = 0; tabIndex < tabs.size(); tabIndex++) {
            TabData tabData = tabs.get(tabIndex);
            if (tabData.getSystemDatas().isEmpty()) {
                continue;
            }
            for (SystemData systemData : tabData.getSystemDatas()) {
                // A cardType that appears in several tabs keeps the last one. For example,
                // cardType 5 in tabs 0 and 2 maps to tab 2.
                systemLocationByCardType.put(systemData.getCardType(), new SystemLocation(tabIndex));
            }
        }
    }

    /** 返回指定大 tab 当前选中的系统 cardType。 */
    private int getSelectedCardType(int tabIndex) {
        TabData tabData = getTabData(tabIndex);
        if (tabData == null) {
            return INVALID_CARD_TYPE;
        }
        // Fallback on read: a tab with no selection takes its first system's cardType and stores
        // it. A tab without systems stays at INVALID_CARD_TYPE.
        if (tabData.selectedCardType == INVALID_CARD_TYPE) {
            tabData.selectedCardType = resolveFirstCardType(tabIndex);
        }
        return tabData.selectedCardType;
    }

    /** 写入指定大 tab 当前选中的系统 cardType。 */
    private void setSelectedCardType(int tabIndex, int cardType) {
        // Rejects INVALID_CARD_TYPE, bad indexes and cardTypes that are not in that tab, and keeps
        // the previous selection in each case.
        if (!containsCardType(tabIndex, cardType)) {
            return;
        }
        TabData tabData = getTabData(tabIndex);
        if (tabData != null) {
            tabData.setSelectedCardType(cardType);
        }
    }

    /** 根据大 tab 索引和 cardType 命中对应的系统节点。 */
    private SystemData getCurrentTabSystemData(int tabIndex, int cardType) {
        TabData tabData = getTabData(tabIndex);
        // Items are not null-checked here, because appendSystem only adds newly created nodes.
        if (tabData == null || tabData.systems.isEmpty()) {
            return null;
        }
        for (SystemData item : tabData.systems) {
            if (item.cardType == cardType) {
                return item;
            }
        }
        return null;
    }

    /**
     * 通过 cardType 反查它属于哪个大 tab。
     *
     * <p>该映射关系在 rebuildIndex 中建立。</p>
     */
    private int findTabIndexByCardType(int cardType) {
        // The "not found" value -1 cannot clash with a real tab index, because indexes start at 0.
        SystemLocation systemLocation = systemLocationByCardType.get(cardType);
        if (systemLocation == null) {
            return INVALID_CARD_TYPE;
        }
        return systemLocation.tabIndex;
    }

    /** 返回指定大 tab 的第一个系统 cardType，用作默认选中值的兜底。 */
    private int resolveFirstCardType(int tabIndex) {
        TabData tabData = getTabData(tabIndex);
        if (tabData == null || tabData.getSystemDatas().isEmpty()) {
            return INVALID_CARD_TYPE;
        }
        return tabData.getSystemDatas().get(0).getCardType();
    }

    /** 指定大 tab 下是否存在该 cardType 的系统。 */
    private boolean containsCardType(int tabIndex, int cardType) {
        // The cheap range checks run before the scan of the tab's systems.
        if (cardType == INVALID_CARD_TYPE || tabIndex < 0 || tabIndex >= tabs.size()) {
            return false;
        }
        TabData tabData = getTabData(tabIndex);
        if (tabData == null || tabData.getSystemDatas().isEmpty()) {
            return false;
        }
        for (SystemData item : tabData.getSystemDatas()) {
            if (item != null && item.getCardType() == cardType) {
                return true;
            }
        }
        return false;
    }

    /** 安全获取指定索引的 tab，越界时返回 null。 */
    private TabData getTabData(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= tabs.size()) {
            return null;
        }
        return tabs.get(tabIndex);
    }

    /**
     * 系统在全局 tabs 中的位置索引。
     */
    private static class SystemLocation {
        /**
         * Only the tab index is stored. The system is found again by scanning that tab's systems
         * for the cardType.
         */
        final int tabIndex;

        SystemLocation(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }

    /** 规格分组：“顶部规格组 + 普通规格组”。 */
    public static class PackageGroup {
        /**
         * A single instance is shared by every empty() call, and its lists are immutable.
         */
        private static final PackageGroup EMPTY = new PackageGroup(Collections.emptyList(), Collections.emptyList());

        private final List<CphPrice> headerPackages;
        private final List<CphPrice> normalPackages;

        public PackageGroup(List<CphPrice> headerPackages, List<CphPrice> normalPackages) {
            // Null lists become immutable empty lists, so the getters never return null. Non-null
            // lists are kept by reference.
            this.headerPackages = headerPackages == null ? Collections.emptyList() : headerPackages;
            this.normalPackages = normalPackages == null ? Collections.emptyList() : normalPackages;
        }

        public static PackageGroup empty() {
            return EMPTY;
        }

        public List<CphPrice> getHeaderPackages() {
            return headerPackages;
        }

        public List<CphPrice> getNormalPackages() {
            return normalPackages;
        }
    }

    /** 自定义应用数据：名称、图标、描述、商店应用 id 以及顶部规格 + 普通规格。 */
    public static class CustomAppData implements Parcelable {
        private String name = "";
        private String icon = "";
        private String description = "";
        private final List<CphPrice> headerPackages = new ArrayList<>();
        private final List<CphPrice> normalPackages = new ArrayList<>();

        private int storeAppId;

        public CustomAppData() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: name, icon, description,
         * storeAppId, header list, normal list. Changing one side without the other corrupts the
         * rebuilt object.
         */
        protected CustomAppData(Parcel in) {
            String name = in.readString();
            String icon = in.readString();
            String description = in.readString();

            // Null strings from the parcel become empty strings again, matching the defaults of
            // the no-arg constructor.
            this.name = name == null ? "" : name;
            this.icon = icon == null ? "" : icon;
            this.description = description == null ? "" : description;

            storeAppId = in.readInt();
            // readTypedList fills the final lists in place, because they cannot be reassigned.
            in.readTypedList(headerPackages, CphPrice.CREATOR);
            in.readTypedList(normalPackages, CphPrice.CREATOR);
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public int getStoreAppId() {
            return storeAppId;
        }

        public List<CphPrice> getHeaderPackages() {
            return headerPackages;
        }

        public List<CphPrice> getNormalPackages() {
            return normalPackages;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(description);

            dest.writeInt(storeAppId);
            dest.writeTypedList(headerPackages);
            dest.writeTypedList(normalPackages);
        }

        /**
         * Parcelable requires this creator, which rebuilds instances through the Parcel
         * constructor.
         */
        public static final Creator<CustomAppData> CREATOR = new Creator<CustomAppData>() {
            @Override
            public CustomAppData createFromParcel(Parcel in) {
                return new CustomAppData(in);
            }

            @Override
            public CustomAppData[] newArray(int size) {
                return new CustomAppData[size];
            }
        };
    }

    /** 系统节点容器：一个 cardType 下的展示信息 + 顶部规格 + 普通规格 */
    public static class SystemData {
        /**
         * Defaults to 0 until setCardType is called; appendSystem always calls it.
         */
        private int cardType;
        /**
         * May be null. The public no-arg getCurrentTabSystemData leaves such nodes out.
         */
        private SystemShowBean systemUi;
        /**
         * appendSystem fills these lists through their getters, because the lists are final and
         * have no setters.
         */
        private final List<CphPrice> headerPackages = new ArrayList<>();
        private final List<CphPrice> normalPackages = new ArrayList<>();

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public SystemShowBean getSystemInfo() {
            return systemUi;
        }

        public void setSystemInfo(SystemShowBean systemInfo) {
            this.systemUi = systemInfo;
        }

        public List<CphPrice> getHeaderPackages() {
            return headerPackages;
        }

        public List<CphPrice> getNormalPackages() {
            return normalPackages;
        }
    }

    /** 大 tab 数据：保存 tab 的标题、选中 cardType、选中的自定义应用、所有系统节点和自定义应用。 */
    private static class TabData {
        private String tabName;
        /**
         * Stays INVALID_CARD_TYPE until it is set by the mapper, selectByCardType,
         * selectCurrentSystem, normalizeSelection, or the fallback on read in getSelectedCardType.
         */
        private int selectedCardType = INVALID_CARD_TYPE;
        /**
         * An index into customAppList. It is 0 even when the list is empty, and then
         * getSelectCustomAppData returns null.
         */
        private int selectedCustomApp = 0;
        private final List<SystemData> systems = new ArrayList<>();
        private final List<CustomAppData> customAppList = new ArrayList<>();


        public CustomAppData getSelectCustomAppData() {
            if (selectedCustomApp < 0 || selectedCustomApp >= customAppList.size()) {
                return null;
            }
            return customAppList.get(selectedCustomApp);
        }

        public void updateSelectCustomAppIndex(int index) {
            if (index < 0 || index >= customAppList.size()) {
                return;
            }
            selectedCustomApp = index;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public List<SystemData> getSystemDatas() {
            return systems;
        }

        public List<CustomAppData> getCustomAppList() {
            return customAppList;
        }

        public int getSelectedCardType() {
            return selectedCardType;
        }

        public void setSelectedCardType(int selectedCardType) {
            this.selectedCardType = selectedCardType;
        }
    }
}
