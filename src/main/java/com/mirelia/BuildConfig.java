package com.mirelia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mirelia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 591;
  public static final String VERSION_NAME = "7.0.4";
  public static final String BASE_URL_ABOHUB = "https://abohub.publisher.example/api/v1/";
  public static final String BASE_URL_ASSETS = "https://assets.publisher.example/layout/publisher/";
  public static final String BASE_URL_CORAL_TALK = "https://www.publisher.example/coral-talk-component/";
  public static final String BASE_URL_EPAPER = "https://digital.publisher.example/ccidist-ws/";
  public static final String BASE_URL_PATRON = "https://patron.publisher.example/api/";
  public static final String BASE_URL_PIANO = "https://api.piano.io/api/v3/";
  public static final String BASE_URL_WEBCARDS = "https://www.publisher.example";
  public static final String PIANO_AID = "PIANO_AID_PLACEHOLDER";
}
