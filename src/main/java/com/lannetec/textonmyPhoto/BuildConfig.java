package com.lannetec.textonmyPhoto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
