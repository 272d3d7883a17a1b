package com.ld.commonlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ld.commonlib";
  public static final String BUILD_TYPE = "release";

  public static final boolean GIOENABLE =  false;
}
