package com.ld.projectcore.lib.util.text;

/**
 * Number checks on text.
 */
public class NumberUtils {

    /** True when the text is one or more decimal digits. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
