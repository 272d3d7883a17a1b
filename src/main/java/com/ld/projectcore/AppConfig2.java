/*
 * Compile-time build settings: build type and flavor, service base URLs, default channel ids,
 * version code and name, and debug and test switches.
 */
package com.ld.projectcore;

public final class AppConfig2 {
  public static final String buildType = "release";

  public static final String flavor = "whole";

  public static final String appKey = "YOUR_APP_KEY";

  public static final String apiBaseUrl = "https://home.example/";

  public static final String appStoreUrl = "https://store.example/";

  public static final String ldzsUrl = "https://assist.example/";

  public static final String sdkUserUrl = "https://users.example/";

  public static final String defaultChannelId = "11800";

  public static final String defaultSunChannelId = "11801";

  public static final boolean isDebug = false;

  public static final String packageName = "com.ld.projectcore";

  public static final int versionCode = 149;

  public static final String versionName = "4.4.2";

  /**
   * isTestBuild is a boxed Boolean, so unlike the primitive and String fields it is not a
   * compile-time constant and is not inlined into callers.
   */
  public static final Boolean isTestBuild = false;

  /** The feedback page's fourth type (rb4) is offered in this build. */
  public static final boolean hideExtraFeedbackType = false;
}
