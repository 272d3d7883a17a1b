/*
 * Build-time constants for the SDK flavor: debug flag, application id with a deprecated alias of
 * the same value, build type, flavor name, version code and an empty string constant.
 */
package com.ld.cloud.sdk.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SdkFlavorConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.ld.cloud.sdk.flavor";

  /**
   * @deprecated Use "APPLICATION_ID" constant instead.
   */
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.ld.cloud.sdk.flavor";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "guanwang";

  public static final int VERSION_CODE = -1;

  public static final String EMPTY_STRING = "";
}
