package com.jalrevio.settings;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrevio.settings";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SampleChurch";
  public static final int ID = 529;
  public static final String domain = "https://admin.churchapp.example";
  public static final String pushApiUrl = "https://push.churchapp.example";
  public static final String org = "sample-church";
}
