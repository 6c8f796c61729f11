/*
 * Parses the empty store to check its defaults, then checks that stringify followed by parse
 * returns an equal model.
 */
package de.elnonix.consent.domain;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** The stored consent model: the empty store and the JSON round trip. */
public class TrackerStoreModelTest {

    @Test
    public void emptyStoreIsDueAndModelSurvivesRoundTrip() {
        TrackerStoreModel empty = TrackerStoreModel.Companion.parse("{}");
        assertTrue(empty.getTrackers().isEmpty());
        assertNull(empty.getLastUpdate());
        // updateAfter defaults to epoch zero, so the empty store is due at once.
        assertTrue(empty.getUpdateAfter().before(new Date()));
        // Dates of 5 and 7 ms check that a Date survives as a plain long.
        TrackerStoreModel model = new TrackerStoreModel(new Date(5), new Date(7),
                Collections.singletonList(new TrackerModel("a", "n", "d", true)));
        assertEquals(model, TrackerStoreModel.Companion.parse(TrackerStoreModel.Companion.stringify(model)));
    }
}
