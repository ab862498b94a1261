package com.jalnetro.ywt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalnetro.ywt";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.9.9";
  public static final int VERSION_CODE = 199000;
}
