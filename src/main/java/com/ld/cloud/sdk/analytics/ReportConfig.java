package com.ld.cloud.sdk.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ReportConfig {
  /**
   * Parsed from a string literal, so the value is not folded as a compile-time constant.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.ld.cloud.sdk.report";

  public static final String BUILD_TYPE = "release";
}
