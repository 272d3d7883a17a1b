package com.ld.architecture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ArchitectureConfig {
  /**
   * Parsed from a string literal, so the value is not folded as a compile-time constant.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.ld.architecture";

  public static final String BUILD_TYPE = "release";
}
