package com.selteza.krishivideo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
