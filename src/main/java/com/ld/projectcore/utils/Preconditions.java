package com.ld.projectcore.utils;

/**
 * Argument checks.
 */
public class Preconditions {

    /** The reference, or a NullPointerException with the message (String.format of template and args). */
    public static <T> T checkNotNull(T reference, String template, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(template, args));
        }
        return reference;
    }
}
