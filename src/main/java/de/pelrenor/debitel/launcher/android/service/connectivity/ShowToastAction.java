/*
 * Shows the action's text as a colored alert message over an activity, using the error color
 * resource unless another color is given. doAction posts the display to the activity's UI thread,
 * so it can be started from background threads. setText must run before doAction, or the text is
 * null.
 */
package de.pelrenor.debitel.launcher.android.service.connectivity;

import android.app.Activity;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.utils.Utils;

public class ShowToastAction extends AbstractTextAction {

    private final Activity activity;
    private final int toastColor;

    public ShowToastAction(Activity activity) {
        this(activity, R.color.cc_error);
    }

    public ShowToastAction(Activity activity, int toastColor) {
        super(activity);
        this.activity = activity;
        this.toastColor = toastColor;
    }

    @Override
    public void doAction() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showToast(activity, text, toastColor);
            }
        });
    }
}
