/*
 * Holds compile-time constants for this build: application id, build type, flavor, version code
 * and name, and the debug flag.
 */
package com.ld.mine;

public final class BuildInfo {
	public final static String APPLICATION_ID = "com.ld.mine";
	public final static String BUILD_TYPE = "release";
	public final static String FLAVOR = "whole";
	public final static int VERSION_CODE = 149;
	public final static String VERSION_NAME = "4.4.2";
	public final static boolean DEBUG = false;
}
