package com.ixdevio.ixdevio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
