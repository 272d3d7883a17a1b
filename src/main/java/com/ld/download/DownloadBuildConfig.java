/*
 * Compile-time constants for the download module's release build, with debugging off.
 */
package com.ld.download;

public final class DownloadBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.download";
  public static final String BUILD_TYPE = "release";
}
