package com.ld.projectcore.utils;

public class VersionUtils {
    /**
     * Compares dot-separated numeric versions and returns -1, 0 or 1. Trailing zero parts are
     * ignored, so "1.2.0" equals "1.2".
     */
    public static int compareVersions(String v1, String v2) {
        try {
            if (v1.equals(v2)) {
                return 0; // versions are equal
            }
            String[] parts1 = v1.split("\\.");
            String[] parts2 = v2.split("\\.");
            int result = 0;

            int minLength = Math.min(parts1.length, parts2.length);

            for (int i = 0; i < minLength; i++) {
                int part1 = Integer.parseInt(parts1[i]);
                int part2 = Integer.parseInt(parts2[i]);
                // Subtraction is safe for normal version numbers but can overflow near the int
                // limits.
                result = part1 - part2;
                if (result != 0) {
                    break; // differences found, return the result
                }
            }

            if (result == 0) {
                // One version string is a prefix of the other
                // Compare the remaining parts
                for (int i = minLength; i < parts1.length; i++) {
                    int part1 = Integer.parseInt(parts1[i]);
                    if (part1 > 0) {
                        return 1; // v1 has more non-zero parts and is greater
                    }
                }
                for (int i = minLength; i < parts2.length; i++) {
                    int part2 = Integer.parseInt(parts2[i]);
                    if (part2 > 0) {
                        return -1; // v2 has more non-zero parts and is greater
                    }
                }
                return 0;
            }

            return result > 0 ? 1 : -1; // differences found, return the result
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

}
