package com.garlavio.picking;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.byx.picking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tst";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "1.0.8";
  public static final String BASEURL = "http://mb2c.uat.example";
  public static final String H5URL = "http://mb2c.uat.example";
  public static final String COMPANYID = "135";
  public static final String SCHEME = "picking";
  public static final String APP_CONDITION = "release";
}
