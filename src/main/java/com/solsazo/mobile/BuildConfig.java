package com.solsazo.mobile;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
