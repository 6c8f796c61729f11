/*
 * Picks a cache directory and sizes a cache from the free space on its file system. getCacheDir
 * prefers external cache storage and falls back to internal storage. getSuitableCacheSize asks
 * getAvailableMemory, which first makes sure the directory exists and then multiplies free blocks
 * by block size.
 */
package de.pelrenor.debitel.launcher.android.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class CacheUtils {

    public static File getCacheDir(Context context) {
        File dirToUse = context.getExternalCacheDir();

        if (dirToUse == null) {
            dirToUse = context.getCacheDir();
        }

        return dirToUse;
    }

    public static long getSuitableCacheSize(File dir) {
        long ONE_MB = 1024 * 1024;
        long DEFAULT_MAX_CACHE_LIMIT = ONE_MB * 20;
        long availableSpace = getAvailableMemory(dir);
        // Above the 20 MiB cap the cap itself is returned; otherwise a quarter of the free space,
        // rounded down, e.g. 8 MiB free gives 2 MiB and 0 bytes free gives 0.
        return availableSpace > DEFAULT_MAX_CACHE_LIMIT
                ? DEFAULT_MAX_CACHE_LIMIT
                : (long) Math.floor((double) availableSpace / 4);
    }

    /**
     * @return The number of bytes available for the given storage directory or 0 if it could not be created
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableMemory(File path) {
        if (!ensureExistence(path)) return 0;
        StatFs stat = new StatFs(path.getAbsolutePath());

        long availableBlocks;
        long blockSize;
        // The long variants exist from JELLY_BEAN_MR2; older levels use the int variants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            // KEEP this block to comply with API 17
            //noinspection deprecation
            availableBlocks = stat.getAvailableBlocks();
            //noinspection deprecation
            blockSize = stat.getBlockSize();
        }

        // The result is clamped so a negative product is reported as 0.
        return Math.max(availableBlocks * blockSize, 0L);
    }

    private static boolean ensureExistence(File path) {
        if (path == null) return true;
        if (path.exists()) return true;
        // Creates the missing directory and its parents; false here makes getAvailableMemory
        // report 0.
        return path.mkdirs();

    }

}
