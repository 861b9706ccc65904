package com.veltemex.turtakonta.nestor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.veltemex.turtakonta.nestors";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nestor";
  public static final int VERSION_CODE = 422;
  public static final String VERSION_NAME = "1.03";
}
