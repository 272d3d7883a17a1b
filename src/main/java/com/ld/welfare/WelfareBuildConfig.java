/*
 * Constants fixed at build time for this module's release build: the debug flag, application id,
 * build type and flavor.
 */
package com.ld.welfare;

public final class WelfareBuildConfig {
  public static final boolean IS_DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.welfare";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "whole";
}
