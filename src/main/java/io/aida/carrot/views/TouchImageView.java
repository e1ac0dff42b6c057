/*
 * Drives all zoom and pan through the image matrix. The pinch, double-tap and drag handlers read
 * the current matrix with values(), work out a new scale and translation, and pass them to show.
 * show clamps the translation with fit and installs a fresh MATRIX transform. Scale is measured
 * against fitScale, the largest scale at which the whole image fits the view, so a zoom of 1 means
 * fitted. Touch gestures do nothing until a drawable is set and the view has a width.
 */
package io.aida.carrot.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed onto a point of its image, and maps view (touch) coordinates
 * back to image pixels. A drag pans, a pinch zooms and a double tap zooms in or back out to the
 * fitted size; each touch then goes on to the listener set with setOnTouchListener.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private OnTouchListener listener;
    private boolean dragging;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current x scale by this pinch step's factor and keeps the pinch
                // focus fixed on screen.
                zoomTo(values()[Matrix.MSCALE_X] * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // With quick scale off, a double tap followed by a drag does not zoom.
        scaleDetector.setQuickScaleEnabled(false);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float fitScale = fitScale();
                // The 1.01 margin absorbs float error. Any scale clearly above fitted goes back to
                // fitted; otherwise it goes to MAX_ZOOM times fitted, e.g. a fit of 0.5 zooms to
                // 1.5.
                zoomTo(values()[Matrix.MSCALE_X] > fitScale * 1.01f ? fitScale : fitScale * MAX_ZOOM, e.getX(), e.getY());
                return true;
            }
        });
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public float getMinZoom() {
        return 1f;
    }

    /** Kept here rather than by View, so that the view's own touch handling runs first. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable or a measured width the gestures are skipped, but the listener below
        // still gets the event.
        if (getDrawable() != null && getWidth() > 0) {
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            // Only a one-finger down or move counts as a drag step. A second finger or an up ends
            // the drag, so a pinch never pans.
            boolean single = event.getPointerCount() == 1
                    && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
            // The first event of a drag only records its position. Later moves shift the
            // translation by the finger's offset since the previous event.
            if (single && dragging) {
                float[] values = values();
                show(values[Matrix.MSCALE_X], values[Matrix.MTRANS_X] + event.getX() - lastX,
                        values[Matrix.MTRANS_Y] + event.getY() - lastY);
            }
            dragging = single;
            lastX = event.getX();
            lastY = event.getY();
        }
        if (listener != null) listener.onTouch(this, event);
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Scales the fitted image by zoom and centres the view on the point given as fractions of the
     * image size (0.5, 0.5 is the middle), as far as the image edges allow.
     */
    public void setZoom(float zoom, float focusX, float focusY) {
        Drawable image = getDrawable();
        if (image == null || getWidth() == 0) return;
        // E.g. a 1000 px wide image in a 500 px view gives a fit of 0.5. Zoom 2 then gives scale
        // 1.0, and focus 0.5 gives translation 250 - 500 = -250, which show keeps because free is
        // -500.
        float scale = fitScale() * zoom;
        show(scale, getWidth() / 2f - focusX * image.getIntrinsicWidth() * scale,
                getHeight() / 2f - focusY * image.getIntrinsicHeight() * scale);
    }

    /** Scales the image, kept between the fitted size and MAX_ZOOM times it, about view point x, y. */
    private void zoomTo(float scale, float x, float y) {
        float[] values = values();
        float fitScale = fitScale();
        scale = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale));
        float ratio = scale / values[Matrix.MSCALE_X];
        // Keeps the image point under x, y fixed: its distance from the translation grows by the
        // same ratio as the scale. E.g. x 100, translation 0 and ratio 2 give a new translation of
        // -100.
        show(scale, x - (x - values[Matrix.MTRANS_X]) * ratio, y - (y - values[Matrix.MTRANS_Y]) * ratio);
    }

    private float fitScale() {
        Drawable image = getDrawable();
        // Takes the smaller of the two axis ratios so that both dimensions fit, e.g. a 500x800
        // view and a 1000x1000 image give 0.5.
        return Math.min((float) getWidth() / image.getIntrinsicWidth(), (float) getHeight() / image.getIntrinsicHeight());
    }

    private float[] values() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values;
    }

    private void show(float scale, float translateX, float translateY) {
        Drawable image = getDrawable();
        // A new matrix each time, so the scale is always uniform and carries nothing over from the
        // previous matrix.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(fit(translateX, getWidth() - image.getIntrinsicWidth() * scale),
                fit(translateY, getHeight() - image.getIntrinsicHeight() * scale));
        // MATRIX makes ImageView draw with the matrix set here instead of fitting by its scale
        // type.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /**
     * An image smaller than the view (free space >= 0) is centred; a larger one keeps its edges
     * outside the view.
     */
    private static float fit(float translation, float free) {
        // E.g. free -500 keeps the translation within [-500, 0]. A free space of 100 centres the
        // image at 50, whatever translation was asked.
        return free >= 0 ? free / 2 : Math.max(free, Math.min(0, translation));
    }

    public float touchToBitmapX(float x) {
        // Only the x result is read, so the y passed in does not matter.
        return toBitmap(x, 0)[0];
    }

    public float touchToBitmapY(float y) {
        return toBitmap(0, y)[1];
    }

    private float[] toBitmap(float x, float y) {
        // Padding is removed first because the image matrix applies inside the padded content
        // area.
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to image pixels.
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        return point;
    }
}
