/*
 * Checks that the Gson from LauncherApplication.configureGson turns JSON into AppEntry and
 * NavigationEntry objects and takes their image URLs from the nested icon object by size key. Apps
 * read the 128x128 key into imageUrl and the 480x240 key into bigImageUrl, while drawer entries
 * read only the 64x64 key into imageUrl. An icon object that lacks the key gives an empty string,
 * and a missing icon object leaves the fields null.
 */
package de.pelrenor.debitel.launcher.android.gson;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.entities.AppEntry;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image URLs of apps and drawer entries come from the icon object by the size keys. */
@RunWith(RobolectricTestRunner.class)
public class DeserializerTest {

    /**
     * Built from the application's own Gson setup, so these tests see the same configuration the
     * app uses.
     */
    private final Gson gson = LauncherApplication.configureGson(new GsonBuilder());

    @Test
    public void appEntryImagesBySizeKeys() {
        // The JSON is lenient, with single quotes; the 64x64 key is present but plays no part for
        // apps.
        AppEntry app = gson.fromJson("{name:'A',storeUrl:'s',icon:{'128x128':'small','480x240':'big','64x64':'nav'}}", AppEntry.class);
        assertEquals("A", app.name);
        assertEquals("s", app.storeUrl);
        assertEquals("small", app.imageUrl);
        assertEquals("big", app.bigImageUrl);
        // The icon has no 480x240 key, so bigImageUrl is empty rather than null.
        AppEntry smallOnly = gson.fromJson("{icon:{'128x128':'small'}}", AppEntry.class);
        assertEquals("small", smallOnly.imageUrl);
        assertEquals("", smallOnly.bigImageUrl);
        AppEntry noIcon = gson.fromJson("{name:'B'}", AppEntry.class);
        assertNull(noIcon.imageUrl);
        assertNull(noIcon.bigImageUrl);
        // A list element with no icon at all is still kept, so both elements come back.
        assertEquals(2, gson.fromJson("[{icon:{'128x128':'x'}},{}]", AppEntryList.class).size());
    }

    @Test
    public void navigationEntryImageBySizeKey() {
        NavigationEntry entry = gson.fromJson("{id:2,name:'Spiele',continuativeUrl:'u',icon:{'64x64':'nav','128x128':'app'}}", NavigationEntry.class);
        assertEquals(2, entry.id);
        assertEquals("u", entry.continuativeUrl);
        assertEquals("nav", entry.imageUrl);
        // For drawer entries only 64x64 counts, so an icon with just 128x128 gives an empty
        // imageUrl.
        assertEquals("", gson.fromJson("{icon:{'128x128':'app'}}", NavigationEntry.class).imageUrl);
        assertNull(gson.fromJson("{name:'x'}", NavigationEntry.class).imageUrl);
    }
}
