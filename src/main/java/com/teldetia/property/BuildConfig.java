package com.teldetia.property;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldetia.property";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "customer";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "v1.0.2";
  public static final String HOST = "https://api.company.example/";
  public static final String APPLICATION_TYPE = "property";
}
