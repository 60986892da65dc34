package sk.minotra.prf2019;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
