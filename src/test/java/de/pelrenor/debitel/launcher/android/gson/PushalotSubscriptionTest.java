/*
 * Covers the stored form of PushalotSubscription, its round trip, equality and hash code, and the
 * set of activated subscriptions kept by MdLauncherPreferences. A subscription is stored as its
 * three fields joined by semicolons. A string with only two fields unmarshals to the same value as
 * the no-argument constructor. The preferences keep only active subscriptions, and each one only
 * once.
 */
package de.pelrenor.debitel.launcher.android.gson;

import static org.junit.Assert.*;

import com.google.common.collect.Sets;

import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push subscriptions: their stored form, equality, and the stored activated ones. */
@RunWith(RobolectricTestRunner.class)
public class PushalotSubscriptionTest {

    @Test
    public void marshalAndEquality() {
        PushalotSubscription sub = new PushalotSubscription("news", "sport", true);
        assertEquals("news;sport;true", sub.marshal());
        PushalotSubscription back = PushalotSubscription.unMarshal(sub.marshal());
        assertEquals(sub, back);
        assertEquals(sub.hashCode(), back.hashCode());
        // The active flag takes part in equality, so the same topic with false is a different
        // subscription.
        assertNotEquals(sub, new PushalotSubscription("news", "sport", false));
        // Two fields are not enough, so unMarshal gives an instance equal to the default one.
        assertEquals(new PushalotSubscription(), PushalotSubscription.unMarshal("news;sport"));
    }

    @Test
    public void onlyActiveItemsAreStored() {
        MdLauncherPreferences prefs = MdLauncherPreferences.getInstance();
        assertTrue(prefs.getActivatedNotifications().isEmpty());
        PushalotSubscription os = new PushalotSubscription("os", "android", true);
        PushalotSubscription type = new PushalotSubscription("type", "phone", true);
        prefs.addActivatedNotificationItem(os);
        prefs.addActivatedNotificationItem(new PushalotSubscription("off", "x", false));
        prefs.addActivatedNotificationItem(type);
        // The inactive "off" subscription is dropped, and adding os a second time does not
        // duplicate it, so exactly the two active ones remain.
        prefs.addActivatedNotificationItem(os);
        assertEquals(Sets.newHashSet(os, type), prefs.getActivatedNotifications());
    }
}
