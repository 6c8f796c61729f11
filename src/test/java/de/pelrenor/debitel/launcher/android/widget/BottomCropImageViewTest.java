package de.pelrenor.debitel.launcher.android.widget;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BottomCropImageView scales a drawable to cover the view and keeps its top left corner. */
@RunWith(RobolectricTestRunner.class)
public class BottomCropImageViewTest {

    @Test
    public void coversViewAndKeepsTopLeft() {
        assertArrayEquals(new float[] {0, 0, 100, 100}, map(200, 800, 200), 0.01f);
        // a wider drawable keeps its scale 1 and covers the view's full height
        assertArrayEquals(new float[] {0, 0, 100, 100}, map(400, 100, 100), 0.01f);
    }

    /** Where the drawable's points (0, 0) and (corner, corner) land in a 100x100 view. */
    private static float[] map(int width, int height, int corner) {
        Context context = RuntimeEnvironment.getApplication();
        BottomCropImageView view = new BottomCropImageView(context);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        view.layout(0, 0, 100, 100);
        float[] points = {0, 0, corner, corner};
        view.getImageMatrix().mapPoints(points);
        return points;
    }
}
