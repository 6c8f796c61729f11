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

/** BottomCropImageView scales a taller drawable to the view's width and keeps its top. */
@RunWith(RobolectricTestRunner.class)
public class BottomCropImageViewTest {

    @Test
    public void keepsTopOfTallerDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        BottomCropImageView view = new BottomCropImageView(context);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888)));
        view.layout(0, 0, 100, 100);
        float[] points = {0, 0, 200, 200};
        view.getImageMatrix().mapPoints(points);
        assertArrayEquals(new float[] {0, 0, 100, 100}, points, 0.01f);
    }
}
