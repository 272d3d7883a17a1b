package com.ld.cloudsdk.callback;

/**
 * pkgs arrives as a single string, not as a list.
 */
public interface GetPackagesCallback {

    void onPackages(long err,
                    String msg,
                    String pkgs);
}
