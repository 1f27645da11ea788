package com.elralor.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.elralor.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sdkProd";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "5.11.1";
  public static final String MODE = "PRODUCTION";
  public static final String FULL_SDK_VERSION = "5.11.1.9a85e765";
}
