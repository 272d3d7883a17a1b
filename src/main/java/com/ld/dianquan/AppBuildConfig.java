/*
 * Compile-time constants for this app's release build of the whole flavor, with debugging off and
 * its version code and name.
 */
package com.ld.dianquan;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.dianquan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "whole";
  public static final int VERSION_CODE = 149;
  public static final String VERSION_NAME = "4.4.2";
}
