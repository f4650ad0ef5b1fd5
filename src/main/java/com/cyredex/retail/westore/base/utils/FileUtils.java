/*
 * Builds the path of a folder named after the given package at the root of external storage. It
 * checks the mount state first and creates the folder when it is missing.
 */
package com.cyredex.retail.westore.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * @description 外部存储上的应用目录
 */
public class FileUtils {

    /**
     * @return the app's folder (named after the package) on external storage, created if needed,
     * or "" when external storage is not mounted or the folder can't be made
     */
    public static String getFileCatelog(String packageName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), packageName);
        // mkdirs runs only when no directory exists yet. A plain file with the same name makes
        // both tests fail.
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }
}
