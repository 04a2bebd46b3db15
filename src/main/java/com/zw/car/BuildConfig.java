package com.zw.car;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zw.car";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";

  public static final String DOMAIN_142 = "192.168.24.142";
  public static final String DOMAIN_143 = "192.168.24.143";
  public static final int PORT_TEST = 6975;
  public static final String DOMAIN_FORMAL = "203.0.113.32";
  public static final int PORT_FORMAL = 6975;
  public static final String DOMAIN_142_NET = "203.0.113.58";
}
