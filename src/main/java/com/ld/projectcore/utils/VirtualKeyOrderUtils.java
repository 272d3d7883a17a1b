/*
 * Stores user-chosen orders for two fixed sets of virtual keys as comma-separated key codes in
 * SpUtil. Reads parse the stored text and fall back to a copy of the default order whenever the
 * text is empty, contains an unknown code, or is not a permutation of the defaults. Saves are
 * skipped for any order that fails the same permutation check.
 */
package com.ld.projectcore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ld.projectcore.bean.VirtualKeyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VirtualKeyOrderUtils {

    private static final String KEY_VIRTUAL_KEY_ORDER = "virtual_key_order_v1";
    private static final String KEY_PAGE_KEY_ORDER = "page_key_order_v1";

    /**
     * Fixed-size lists shared by all callers; the public getters hand out copies so the defaults
     * cannot be altered through them.
     */
    private static final List<VirtualKeyType> defaultVirtualKeys = Arrays.asList(
            VirtualKeyType.SWITCH,
            VirtualKeyType.BACK,
            VirtualKeyType.HOME,
            VirtualKeyType.MENU,
            VirtualKeyType.EXIT
    );

    private static final List<VirtualKeyType> defaultPageKeys = Arrays.asList(
            VirtualKeyType.PRE,
            VirtualKeyType.NEXT,
            VirtualKeyType.BACK,
            VirtualKeyType.HOME,
            VirtualKeyType.MENU,
            VirtualKeyType.EXIT
    );

    private VirtualKeyOrderUtils() {
    }

    public static List<VirtualKeyType> getDefaultVirtualKeys() {
        return new ArrayList<>(defaultVirtualKeys);
    }

    public static List<VirtualKeyType> getDefaultPageKeys() {
        return new ArrayList<>(defaultPageKeys);
    }

    public static List<VirtualKeyType> getVirtualKeyOrder(Context context) {
        return parseKeyOrder(
                SpUtil.getString4(context, KEY_VIRTUAL_KEY_ORDER, ""),
                defaultVirtualKeys
        );
    }

    public static List<VirtualKeyType> getPageKeyOrder(Context context) {
        return parseKeyOrder(
                SpUtil.getString4(context, KEY_PAGE_KEY_ORDER, ""),
                defaultPageKeys
        );
    }

    public static void saveVirtualKeyOrder(Context context, List<VirtualKeyType> order) {
        // An order that is not a permutation of the defaults is dropped silently, leaving the
        // stored value as it was.
        if (isSameKeySet(order, defaultVirtualKeys)) {
            SpUtil.putString(context, KEY_VIRTUAL_KEY_ORDER, serializeKeyOrder(order));
        }
    }

    public static void savePageKeyOrder(Context context, List<VirtualKeyType> order) {
        if (isSameKeySet(order, defaultPageKeys)) {
            SpUtil.putString(context, KEY_PAGE_KEY_ORDER, serializeKeyOrder(order));
        }
    }

    /**
     * Reset writes the default order explicitly rather than removing the key; reading it back
     * gives the same order as an empty value would.
     */
    public static void resetVirtualKeyOrder(Context context) {
        saveVirtualKeyOrder(context, defaultVirtualKeys);
    }

    public static void resetPageKeyOrder(Context context) {
        savePageKeyOrder(context, defaultPageKeys);
    }

    static List<VirtualKeyType> parseKeyOrder(String raw, List<VirtualKeyType> defaultOrder) {
        if (TextUtils.isEmpty(raw)) {
            return new ArrayList<>(defaultOrder);
        }

        String[] parts = raw.split(",");
        List<VirtualKeyType> order = new ArrayList<>();
        for (String part : parts) {
            // A single unrecognised code discards the whole stored order rather than skipping that
            // entry.
            VirtualKeyType type = VirtualKeyType.fromCode(part.trim());
            if (type == null) {
                return new ArrayList<>(defaultOrder);
            }
            order.add(type);
        }

        // Rejects stored text with missing, extra or repeated keys; for example five codes with
        // BACK twice make a set of four and fall back to the defaults.
        if (!isSameKeySet(order, defaultOrder)) {
            return new ArrayList<>(defaultOrder);
        }
        return order;
    }

    static String serializeKeyOrder(List<VirtualKeyType> order) {
        StringBuilder builder = new StringBuilder();
        // The comma goes before every element after the first, so the five default virtual keys
        // become five codes joined by four commas, with no trailing comma.
        for (int i = 0; i < order.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(order.get(i).getCode());
        }
        return builder.toString();
    }

    private static boolean isSameKeySet(List<VirtualKeyType> order, List<VirtualKeyType> expected) {
        // Null lists never match. The list and set size checks require the same length and no
        // duplicates. containsAll then makes the order a rearrangement of the expected keys.
        if (order == null || expected == null || order.size() != expected.size()) {
            return false;
        }

        Set<VirtualKeyType> keySet = new HashSet<>(order);
        return keySet.size() == expected.size() && keySet.containsAll(expected);
    }
}
