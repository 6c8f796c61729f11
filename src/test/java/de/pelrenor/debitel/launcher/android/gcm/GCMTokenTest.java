/*
 * Round-trips a GCMToken through marshal and unMarshal, and checks isValid against its expiry, the
 * app version and malformed input.
 */
package de.pelrenor.debitel.launcher.android.gcm;

import static org.junit.Assert.*;

import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored push token: its format and when it counts as valid. */
@RunWith(RobolectricTestRunner.class)
public class GCMTokenTest {

    @Test
    public void marshalValidityAndInvalidForms() {
        int version = LauncherApplication.getCurrentVersion();
        long until = System.currentTimeMillis() + 60000;
        GCMToken token = new GCMToken("abc", until, version);
        // The format is token;expiry millis;app version, e.g. "abc;" followed by now plus 60000,
        // then ";" and the current version.
        assertEquals("abc;" + until + ";" + version, token.marshal());
        GCMToken back = GCMToken.unMarshal(token.marshal());
        assertEquals("abc", back.token);
        assertEquals(token.marshal(), back.marshal());
        assertTrue(back.isValid());

        // Empty text, two fields and four fields each give a token with empty text that is not
        // valid, rather than an exception.
        for (String bad : new String[] {"", "abc;1", "a;1;2;3"}) {
            GCMToken empty = GCMToken.unMarshal(bad);
            assertEquals("", empty.token);
            assertFalse(empty.isValid());
        }

        GCMToken invalidated = back.invalidate();
        // invalidate keeps the token and expiry and writes -11 as the version, so the token no
        // longer counts as valid.
        assertEquals("abc;" + until + ";-11", invalidated.marshal());
        assertFalse(invalidated.isValid());
        // An expiry 1 ms in the past is invalid even with the current version.
        assertFalse(new GCMToken("abc", System.currentTimeMillis() - 1, version).isValid());
    }
}
