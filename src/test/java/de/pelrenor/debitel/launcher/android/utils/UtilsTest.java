/*
 * Checks how Utils.getTitleFromArguments turns a Bundle entry into a title. An int resource id, or
 * a string holding one, is resolved through the context. Other text comes back as it is, and an
 * empty or missing entry gives an empty string.
 */
package de.pelrenor.debitel.launcher.android.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import de.elnonix.mobilelauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Utils.getTitleFromArguments: resource ids (Integer or numeric string) resolve, text stays, nothing gives "". */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void getTitleFromArguments() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putInt("int", R.string.info);
        // The id written as a decimal string resolves the same way as the int form.
        args.putString("numeric", String.valueOf(R.string.nav_entry_imprint));
        args.putString("text", "Spiele");
        args.putString("empty", "");
        // The expected texts are the app's string resources in the default locale.
        assertEquals("Info", Utils.getTitleFromArguments(args, "int", context));
        assertEquals("Impressum", Utils.getTitleFromArguments(args, "numeric", context));
        assertEquals("Spiele", Utils.getTitleFromArguments(args, "text", context));
        assertEquals("", Utils.getTitleFromArguments(args, "empty", context));
        assertEquals("", Utils.getTitleFromArguments(args, "missing", context));
    }
}
