package com.ralronex.game.yxw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shiling.webgat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channelLauncherIconpPluginGameWrapper";
  public static final String FLAVOR_CHANNEL = "channel";
  public static final String FLAVOR_LAUNCHER = "launcher";
  public static final String FLAVOR_ICON = "iconp";
  public static final String FLAVOR_PLUGIN = "plugin";
  public static final String FLAVOR_GAME = "game";
  public static final String FLAVOR_WRAPPER = "wrapper";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0.13_MC";
  public static final String CHANNEL_NAME = "SlFTWEB";
  public static final String GAME_ID = "1002";
  public static final String SDK_WRAPPER_NAME = "com.jallatro.game.KYSDKWrapper";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final String PLUGINS = "None";
  public static final String TALKINGDATA_APPID = "YOUR_TALKINGDATA_APPID";
}
