package com.ld.yunphone.utils;

/**
 * Length of a text as the feedback limits count it: a character outside ASCII (a Chinese one)
 * counts two, any other one.
 */
public class TextLengthUtils {

    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
