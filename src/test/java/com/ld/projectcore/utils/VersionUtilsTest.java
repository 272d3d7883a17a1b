/*
 * Pins the order VersionUtils.compareVersions gives: it returns -1, 0 or 1, compares dot-separated
 * parts as numbers, and counts a missing trailing part as zero.
 */
package com.ld.projectcore.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The version order the update dialog's forced-update rule rests on. */
public class VersionUtilsTest {

    @Test
    public void partsCompareAsNumbersAndTrailingZerosDoNotCount() {
        // Compared as numbers, 4 is less than 10, so 4.4.2 sorts before 4.10.0.
        assertEquals(-1, VersionUtils.compareVersions("4.4.2", "4.10.0"));
        assertEquals(1, VersionUtils.compareVersions("4.10", "4.9.9"));
        assertEquals(0, VersionUtils.compareVersions("4.4", "4.4.0.0"));
        assertEquals(1, VersionUtils.compareVersions("4.4.0.1", "4.4"));
        assertEquals(-1, VersionUtils.compareVersions("4.4", "4.4.1"));
    }
}
