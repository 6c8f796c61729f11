package de.pelrenor.debitel.launcher.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ImageView that scales its drawable to cover the padded content area and keeps the top left
 * corner, so any excess is cut off at the bottom or on the right.
 */
public class BottomCropImageView extends ImageView {

    private static final Logger LOG = LoggerFactory.getLogger("image_view");

    public BottomCropImageView(Context context) {
        super(context);
    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();

        if (drawable != null) {

            Matrix matrix = getImageMatrix();
            // the new frame: getWidth() and getHeight() still give the old one here
            int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
            int viewHeight = b - t - getPaddingTop() - getPaddingBottom();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            LOG.info("view height {} drawable height {}", viewHeight, drawableHeight);
            LOG.info("view width {} drawable width {}", viewWidth, drawableWidth);

            float viewSide, drawableSide;
            // Aspect ratios are compared by cross-multiplying, which avoids integer division.
            // viewSide/drawableSide then becomes the larger of viewHeight/drawableHeight and
            // viewWidth/drawableWidth, so the drawable fills the view in both directions.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                viewSide = viewHeight;
                drawableSide = drawableHeight;
            } else {
                viewSide = viewWidth;
                drawableSide = drawableWidth;
            }

            // map the top part of the drawable onto the view so that it is cropped at the bottom
            float fromHeight = Math.min(drawableHeight, ((float) viewHeight / (viewSide / drawableSide)));
            // Example: a 200x100 view and a 400x400 drawable give a scale of 0.5 and fromHeight 200,
            // so the top 400x200 of the drawable is mapped onto 200x100. A wider drawable keeps its
            // full height and only the left part that fits the view's width.
            RectF from = new RectF(0, 0, Math.min(drawableWidth, viewWidth / (viewSide / drawableSide)), fromHeight);
            float toHeight = Math.min(viewHeight, fromHeight * (viewSide / drawableSide));

            RectF to = new RectF(0, 0, viewWidth, toHeight);

            matrix.setRectToRect(from, to, Matrix.ScaleToFit.FILL);

            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
