package de.pelrenor.debitel.launcher.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting for the app's background work, which posts its results to the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
