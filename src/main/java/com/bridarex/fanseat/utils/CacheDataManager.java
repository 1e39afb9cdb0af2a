/*
 * Measures and empties the app's internal cache directory, and the external cache directory when
 * external storage is mounted. Size adds up file lengths recursively through getFolderSize, then
 * getFormatSize turns the total into text with units that step by 1024. Clearing goes through
 * deleteDir, which empties each folder depth first.
 */
package com.bridarex.fanseat.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class CacheDataManager {

    /**
     * The cache's size as text, e.g. "0Byte", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The same mounted check guards clearAllCache, so the size and the clearing cover the same
        // folders.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what dir holds and, for a plain file, the file itself; the folder stays.
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted before their folder, since File.delete fails on a folder that is
        // not empty. The first failure returns false and leaves the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                File file = new File(dir, child);
                if (file.isDirectory()) {
                    if (!deleteDir(file) || !file.delete()) {
                        return false;
                    }
                } else if (!file.delete()) {
                    return false;
                }
            }
            return true;
        }
        // For anything that is not a directory, the path itself is deleted; null returns false.
        return dir != null && dir.delete();
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, and such a
        // path counts as 0.
        if (fileList == null) {
            return size;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                // Only file lengths are added; folder entries themselves add nothing.
                size = size + f.length();
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the size is shown as whole bytes, e.g. 900 gives "900Byte".
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps BigDecimal from picking up binary rounding
            // noise. For example, 12800 bytes is 12.5 KB, shown half-up to two places as
            // "12.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // GB is the largest unit, so very large caches are still shown in GB.
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
