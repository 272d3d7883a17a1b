/*
 * Picks the first comma-separated label that contains none of a fixed set of keywords, compared
 * case-insensitively, and returns "" when there is none. For example "支持iOS, 动作 ,高帧率" trims to
 * three parts and yields "动作", because the first part contains 支持iOS.
 */
package com.ld.game.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LabelProcessor {

    /**
     * 获取要显示的标签
     *
     * @param label 标签
     * @return 要显示的标签
     */
    public static String getDisplayLabel(String label) {
        if (label == null || label.isEmpty()) {
            return "";
        }

        List<String> labels = new ArrayList<>();
        String[] parts = label.split(",");
        for (String part : parts) {
            String trimmedPart = part.trim();
            // Blank parts such as the middle one in "a,,b" are dropped before the keyword test.
            if (!trimmedPart.isEmpty()) {
                labels.add(trimmedPart);
            }
        }

        for (String item : labels) {
            if (!containsAnyKeyword(item)) {
                return item;
            }
        }

        return "";
    }

    /**
     * 判断是否包含关键词
     *
     * @param text 标签
     * @return 是否包含关键词
     */
    private static boolean containsAnyKeyword(String text) {
        // Both sides are lowercased with Locale.ROOT, so "支持IOS" also matches the 支持iOS keyword.
        String lowerText = text.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lowerText.contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关键词
     */
    private static final List<String> KEYWORDS = Arrays.asList("支持iOS", "高帧率", "120帧", "240帧");
}
