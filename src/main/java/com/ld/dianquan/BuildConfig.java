package com.ld.dianquan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.dianquan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "云手机模拟器m";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.0.0";
  public static final String CHANNEL_ID = "12100";
  public static final String CHANNEL_NAME = "云手机模拟器m";
  public static final String SUN_CHANNEL_ID = "12133";
}
