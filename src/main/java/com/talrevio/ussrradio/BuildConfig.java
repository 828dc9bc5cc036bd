package com.talrevio.ussrradio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talrevio.ussrradio";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "4.0";
  // Field from build type: release
  public static final String API_KEY = "YOUR_API_KEY";
  // Field from build type: release
  public static final String URL_HOST = "https://api.example/genre/ussrradio/";
}
