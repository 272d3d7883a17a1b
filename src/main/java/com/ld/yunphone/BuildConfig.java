package com.ld.yunphone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.yunphone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "whole";
}
