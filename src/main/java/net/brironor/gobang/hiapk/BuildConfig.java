package net.brironor.gobang.hiapk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
