package com.ld.projectcore.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Numbers read out of text, such as a game's list of supported card types ("1,3,5").
 */
public class NumberUtils {

    /** Every whole number in the text, in order; an empty list for null or no numbers. */
    public static ArrayList<Integer> extractNumbers(String text) {
        ArrayList<Integer> numbers = new ArrayList<>();
        if (text == null) {
            return numbers;
        }
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            numbers.add(parseIntOrDefault(m.group(), -1));
        }
        return numbers;
    }

    /** The numbers without repeats, in their first order; empty for null. */
    public static Set<Integer> toUniqueSet(List<Integer> numbers) {
        return numbers == null ? new LinkedHashSet<>() : new LinkedHashSet<>(numbers);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
