package com.heytap.mcssdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.mcssdk";
  @Deprecated
  public static final String APPLICATION_ID = "com.heytap.mcssdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3908;
  public static final String VERSION_NAME = "3.9.8";
}
