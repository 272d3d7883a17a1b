package com.ld.projectcore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.ld.projectcore";
  public static final String LIBRARY_PACKAGE_NAME = "com.ld.projectcore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.0.0";
  // Fields from build type: release
  public static final String BASE_URL = "https://community.example/";
  public static final String GAME_BASE_URL = "https://store.example/";
  public static final String SDK_URL = "https://sdkuser.example/";
  public static final String UCID = "YOUR_UCID";
  public static final Boolean IS_DEBUG = false;
  public static final String CHANNEL_ID = "11800";
  public static final String SUN_CHANNEL_ID = "11801";
}
