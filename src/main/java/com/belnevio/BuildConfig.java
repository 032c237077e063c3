package com.belnevio;

/** Build constants of the SDK library (release build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
