package com.renrotec.arexpo;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
