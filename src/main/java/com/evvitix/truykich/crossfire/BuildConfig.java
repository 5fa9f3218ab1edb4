package com.evvitix.truykich.crossfire;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
