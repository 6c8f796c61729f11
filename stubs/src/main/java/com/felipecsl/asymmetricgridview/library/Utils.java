/*
 * Stand-in for AsymmetricGridView 1.x (only 2.0.1 is served, with another API): its pixel helper.
 */
package com.felipecsl.asymmetricgridview.library;

import android.content.Context;
import android.util.TypedValue;

public final class Utils {

    private Utils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
