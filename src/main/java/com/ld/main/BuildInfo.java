/*
 * Fixed build constants: package id, release build type, flavor, version code and name, with
 * debugging switched off.
 */
package com.ld.main;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.ld.main";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "whole";
    public static final int VERSION_CODE = 149;
    public static final String VERSION_NAME = "4.4.2";
    public static final boolean DEBUG = false;
}
