package com.jalrofen.evenue;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
