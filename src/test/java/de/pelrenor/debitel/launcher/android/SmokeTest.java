package de.pelrenor.debitel.launcher.android;

import android.app.Application;
import de.pelrenor.debitel.launcher.android.activities.StartActivity;
import de.pelrenor.debitel.launcher.android.app.MdLauncherApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MdLauncherApplication);
        Robolectric.buildActivity(StartActivity.class).setup();
    }
}
