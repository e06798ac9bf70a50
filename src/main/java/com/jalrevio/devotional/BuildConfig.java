package com.jalrevio.devotional;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrevio.devotional";
  public static final String BUILD_TYPE = "release";
  public static final String domain = "https://admin.example";
  public static final String pushApiUrl = "https://push.example";
  public static final int ID = 529;
  public static final String org = "catch-the-fire";
  public static final String FLAVOR = "CatchTheFire";
}
