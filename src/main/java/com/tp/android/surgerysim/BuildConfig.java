package com.tp.android.surgerysim;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
