package com.ld.game.download;

/**
 * A change of an installed package, as the package broadcast gives it: the package uri and what
 * happened to it.
 */
public class ApkState {
    public final String packageName;
    public final String state;

    public ApkState(String packageName, String state) {
        this.packageName = packageName;
        this.state = state;
    }
}
