/*
 * Checks that with informal wording on, StringsProvider returns the informal variant of a mapped
 * key. A key without a variant falls back to its plain string. With informal wording off, the
 * plain string is returned.
 */
package de.elnonix.consent.domain;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import de.elnonix.consent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Informal wording. */
@RunWith(RobolectricTestRunner.class)
public class StringsProviderTest {

    @Test
    public void informalWordingFallsBackToFormalWhenUnmapped() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.consent_header_body_informal),
                new StringsProvider(c, true).getString(R.string.consent_header_body));
        assertEquals(c.getString(R.string.consent_header_body),
                new StringsProvider(c, false).getString(R.string.consent_header_body));
        // consent_toolbar_save has no informal variant, so the plain text comes back.
        assertEquals(c.getString(R.string.consent_toolbar_save),
                new StringsProvider(c, true).getString(R.string.consent_toolbar_save));
    }
}
