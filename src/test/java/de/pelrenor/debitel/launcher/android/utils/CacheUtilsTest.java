/*
 * Checks how CacheUtils chooses the cache directory and sizes the cache, using Robolectric's
 * shadow file-system stats. The directory is the external cache dir when the context has one, and
 * the internal one otherwise. The size is a quarter of the available bytes while those are at most
 * 20 MB, 20 MB beyond that, and 0 for a path that cannot exist.
 */
package de.pelrenor.debitel.launcher.android.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContextWrapper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** CacheUtils: the cache dir and a cache size for it. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void cacheDirIsExternalElseInternal() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getExternalCacheDir());
        assertEquals(app.getExternalCacheDir(), CacheUtils.getCacheDir(app));
        // The wrapper reports no external cache dir, which forces the internal fallback.
        assertEquals(app.getCacheDir(), CacheUtils.getCacheDir(new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        }));
    }

    @Test
    public void cacheSizeIsAQuarterOfFreeSpaceCappedAt20Mb() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ShadowStatFs.registerStats(dir, 20000, 1000, 1000); // blocks of 4096 bytes
        // 1000 available blocks are 4096000 bytes, and a quarter of that is 1024000.
        assertEquals(1024000, CacheUtils.getSuitableCacheSize(dir));
        ShadowStatFs.registerStats(dir, 20000, 5120, 5120); // exactly 20 MB
        // 5120 blocks are 20971520 bytes; that is not above the limit, so the quarter, 5242880, is
        // used.
        assertEquals(5242880, CacheUtils.getSuitableCacheSize(dir));
        ShadowStatFs.registerStats(dir, 20000, 10000, 10000);
        // 10000 blocks are 40960000 bytes, above 20 MB, so the result is 20 MB itself, 20971520.
        assertEquals(20971520, CacheUtils.getSuitableCacheSize(dir));
        File file = new File(dir, "file");
        assertTrue(file.createNewFile());
        // A path below a regular file cannot exist, and its size comes out as 0.
        assertEquals(0, CacheUtils.getSuitableCacheSize(new File(file, "sub")));
    }
}
