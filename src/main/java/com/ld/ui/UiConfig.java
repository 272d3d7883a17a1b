package com.ld.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class UiConfig {
  /**
   * Parsed from a string literal, so the value is not folded as a compile-time constant.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.ld.ui";

  public static final String BUILD_TYPE = "release";
}
