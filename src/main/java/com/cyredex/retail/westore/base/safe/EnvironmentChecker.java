/*
 * Decides whether the device looks rooted from two signs, checked in order: build tags that
 * contain test-keys, then a fixed list of su binary paths, any one of which existing on disk is
 * enough.
 */
package com.cyredex.retail.westore.base.safe;

import android.os.Build;

import java.io.File;

/**
 * Checks the environment the app runs in.
 */
public class EnvironmentChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /** True when the device is rooted: a test-keys build or an su binary on the device. */
    public static boolean isRoot() {
        // The null check keeps contains from throwing when the build has no tags; a test-keys
        // match returns at once, without touching the file system.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
