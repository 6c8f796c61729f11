/*
 * Base activity that can turn its own window into a dimmed, popup-sized window. `initAsPopup`
 * requests the action bar feature, dims what is behind the window, and sizes the window from the
 * display size.
 */
package de.pelrenor.debitel.launcher.android.activities;

import android.app.Activity;
import android.graphics.Point;
import android.view.Window;
import android.view.WindowManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LauncherActivity extends Activity {

    private static final Logger LOG = LoggerFactory.getLogger("cloud_activity");

    @Override
    protected void onResume() {
        super.onResume();
    }

    //builds a popup-like window
    protected void initAsPopup() {
        initAsPopup(0.8f, 0.8f);
    }

    protected void initAsPopup(float widthPercent, float heightPercent) {
        // `requestWindowFeature` only works before content is added, so callers must run this
        // before `setContentView`, as `TourActivity` does.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;

        getWindow().setAttributes(params);
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);

        // A negative argument becomes the layout size unchanged, so -1 is
        // `LayoutParams.MATCH_PARENT` and -2 is `WRAP_CONTENT`. A non-negative one scales the
        // display size, e.g. a 1080-pixel width times 0.8 gives 864.
        if (widthPercent < 0) {
            p.x = (int) widthPercent;
        } else {
            p.x *= widthPercent;
        }

        if (heightPercent < 0) {
            p.y = (int) heightPercent;
        } else {
            p.y *= heightPercent;
        }

        getWindow().setLayout(p.x, p.y);

    }
}
