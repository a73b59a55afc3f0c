package com.melmemex.yydb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melmemex.yydb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "110-store.example";
  public static final int VERSION_CODE = 1611228801;
  public static final String VERSION_NAME = "161122";
}
