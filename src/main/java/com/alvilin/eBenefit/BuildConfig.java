package com.alvilin.eBenefit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvilin.eBenefit";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200;
  public static final String VERSION_NAME = "6.8.0";
  public static final String YOUTUBE_CODE_KEY = "YOUR_YOUTUBE_API_KEY";
}
