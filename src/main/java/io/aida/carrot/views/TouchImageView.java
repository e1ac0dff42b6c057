package io.aida.carrot.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed onto a point of its image, and maps view (touch) coordinates
 * back to image pixels.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 3f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public float getMinZoom() {
        return 1f;
    }

    /**
     * Scales the fitted image by zoom and centres the view on the point given as fractions of the
     * image size (0.5, 0.5 is the middle), as far as the image edges allow.
     */
    public void setZoom(float zoom, float focusX, float focusY) {
        Drawable image = getDrawable();
        if (image == null || getWidth() == 0) return;
        int w = image.getIntrinsicWidth(), h = image.getIntrinsicHeight();
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h) * zoom;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(fit(getWidth() / 2f - focusX * w * scale, getWidth() - w * scale),
                fit(getHeight() / 2f - focusY * h * scale, getHeight() - h * scale));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /**
     * An image smaller than the view (free space >= 0) is centred; a larger one keeps its edges
     * outside the view.
     */
    private static float fit(float translation, float free) {
        return free >= 0 ? free / 2 : Math.max(free, Math.min(0, translation));
    }

    public float touchToBitmapX(float x) {
        return toBitmap(x, 0)[0];
    }

    public float touchToBitmapY(float y) {
        return toBitmap(0, y)[1];
    }

    private float[] toBitmap(float x, float y) {
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        return point;
    }
}
