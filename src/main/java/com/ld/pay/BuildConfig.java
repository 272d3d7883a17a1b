package com.ld.pay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.pay";
  public static final String BUILD_TYPE = "release";
}
