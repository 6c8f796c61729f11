/*
 * Writes a ResourceHolder into a Parcel, rewinds the Parcel, and reads it back through CREATOR,
 * checking each field of the copy.
 */
package de.pelrenor.debitel.launcher.android.fragments;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TourFragment.ResourceHolder keeps all five fields through a Parcel, as the tour's fragment arguments need. */
@RunWith(RobolectricTestRunner.class)
public class TourFragmentTest {

    @Test
    public void resourceHolderThroughParcel() {
        Parcel parcel = Parcel.obtain();
        // A distinct value for each int and opposite booleans make any swapped or dropped field
        // fail an assertion.
        new TourFragment.ResourceHolder(true, 11, 22, 33, false).writeToParcel(parcel, 0);
        // Reading starts at the current position, which is at the end after writing, so the Parcel
        // must be rewound first.
        parcel.setDataPosition(0);
        TourFragment.ResourceHolder copy = TourFragment.ResourceHolder.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(copy.isAbalo);
        assertEquals(11, copy.titleResourceId);
        assertEquals(22, copy.descResourceId);
        assertEquals(33, copy.backgroundResourceId);
        assertFalse(copy.isContinueScreen);
    }
}
