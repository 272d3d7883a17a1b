package com.ld.commonlib.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads system properties through the getprop command.
 */
public class SystemPropertiesProxy {

    /** The value of the property, or "" when it is unset or getprop can't run. */
    public static String execCommand(String key) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
