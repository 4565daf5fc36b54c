package com.zenridor.bravesbaseballalarmfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
