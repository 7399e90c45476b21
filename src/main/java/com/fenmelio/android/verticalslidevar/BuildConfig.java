package com.fenmelio.android.verticalslidevar;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
