package com.jaldara.emea.settings;

/**
 * The settings module's build constants, as a library module's generated BuildConfig holds them;
 * the values follow the app's (com.jaldara.emea.BuildConfig).
 */
public final class BuildConfig {
  public static final boolean DEBUG = com.jaldara.emea.BuildConfig.DEBUG;
  public static final String LIBRARY_PACKAGE_NAME = "com.jaldara.emea.settings";
  public static final String BUILD_TYPE = com.jaldara.emea.BuildConfig.BUILD_TYPE;
}
