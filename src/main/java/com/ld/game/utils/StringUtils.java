package com.ld.game.utils;

/**
 * Text helpers of the game library.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** A count as shown beside a game: up to 9999 as it is, then in 万 with one decimal (12500 gives 1.3万). */
    public static String getDataSize(long count) {
        if (count < 10000) return String.valueOf(count);
        return new java.text.DecimalFormat("0.#").format(count / 10000.0) + "万";
    }

    public static String getDataSize(int count) {
        return getDataSize((long) count);
    }

    /** A count as getDataSize gives it, split into its number and its unit ("1.3万" gives 1.3 and 万; "512" gives 512 and ""). */
    public static String[] splitValueAndUnit(String text) {
        int end = text.length();
        while (end > 0 && !Character.isDigit(text.charAt(end - 1))) end--;
        return new String[]{text.substring(0, end), text.substring(end)};
    }

    /** A size in bytes in the largest unit that keeps it at 1 or more (536870912 gives 512.0MB). */
    public static String sizeConvert(long size) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.0");
        if (size >= 1024L * 1024 * 1024) return format.format(size / 1073741824.0) + "GB";
        if (size >= 1024L * 1024) return format.format(size / 1048576.0) + "MB";
        if (size >= 1024L) return format.format(size / 1024.0) + "KB";
        return size + "B";
    }

    /** True when the text holds a CJK character. */
    public static boolean isChinese(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /** The text with every character a header value can't carry percent-encoded. */
    public static String getValueEncoded(String value) throws java.io.UnsupportedEncodingException {
        if (value == null) return "null";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                out.append(java.net.URLEncoder.encode(String.valueOf(c), "UTF-8"));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** How many progress callbacks a download of this size gets: one a megabyte, at least 100. */
    public static int getCallbackProgressTimes(long totalBytes) {
        return (int) Math.max(100, Math.min(Integer.MAX_VALUE, totalBytes / (1024 * 1024)));
    }

    /** A size in bytes as text with one decimal: 1.2GB, 512.0MB, 20.5KB, 300B. */
    public static String getDataSizeOne(long size) {
        return sizeConvert(size);
    }

    /** A text as Html.fromHtml is handed it: its line breaks as &lt;br&gt; (null gives ""). */
    public static String countStr(String text) {
        return text == null ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** A coupon's amount (yuan as sent) with its sign, e.g. "¥10". */
    public static String formatAmount(String amount) {
        return "¥" + (amount == null ? "0" : amount);
    }

    /** A time in milliseconds (as text) as its date, yyyy-MM-dd; other text as it is. */
    public static String formatDate(String millis) {
        if (isEmpty(millis)) {
            return "";
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
