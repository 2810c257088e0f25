package com.quanotix.jjs;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
