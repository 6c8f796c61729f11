/*
 * Shows a three-page product tour and finishes on either button, first storing that the tour was
 * watched under the activity's navigation preference key. The right button also registers the user
 * for push. The consent tracker is checked once the activity is created.
 */
package de.pelrenor.debitel.launcher.android.activities.tour;

import android.os.Bundle;
import android.view.View;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.TourActivity;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.LauncherPreferences;
import de.pelrenor.debitel.launcher.android.fragments.TourFragment;
import de.pelrenor.debitel.launcher.android.utils.NavigationHelper;

public class ProductTourActivity extends TourActivity {

    @Override
    protected TourFragment.ResourceHolder[] getTourResources() {
    	return new TourFragment.ResourceHolder[] {
            new TourFragment.ResourceHolder(false, -1, R.string.text_tour1, R.drawable.bg_tour1, true),
            new TourFragment.ResourceHolder(false, R.string.head_tour3, R.string.text_tour3, R.drawable.bg_tour3, true),
            new TourFragment.ResourceHolder(false, R.string.head_tour2, R.string.text_tour2, R.drawable.bg_tour2, false)
		};
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so the check receives a fully created activity.
		LauncherApplication.sConsentTracker.checkAndDisplay(this);
	}

    @Override
    public void leftButtonClicked(final View v) {
    	// remember that we watched the tour
    	LauncherPreferences.getInstance().putBoolean(NavigationHelper.getPreferenceKey(ProductTourActivity.class), true);
    	this.finish();
    }

	@Override
	public void rightButtonClicked(final View v) {
        // Push registration is set before the watched flag. The left button skips it and only
        // stores the flag.
        DefaultPreferences.getInstance().setIsRegisteredForPush(true);
    	// remember that we watched the tour
    	LauncherPreferences.getInstance().putBoolean(NavigationHelper.getPreferenceKey(ProductTourActivity.class), true);
        this.finish();
	}
}
