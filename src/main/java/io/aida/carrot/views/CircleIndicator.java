/*
 * Custom View that draws a centred row of page dots for an attached ViewPager and redraws when the
 * selected page changes. setViewPager registers this view as a page-change listener, and
 * onPageSelected then invalidates it so onDraw restyles the dots; scroll callbacks are ignored.
 * All dots share one Paint whose style is switched per dot while drawing.
 */
package io.aida.carrot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager; the current page's dot is filled, the others are outlined.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: at density 2 this gives radius 8, stroke 4, dot spacing 32 and view
        // height 32.
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(radius / 2);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Sets the dot colour.
     */
    public void setDotColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until both a pager and its adapter exist.
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        float step = radius * 4;
        // Centres the row: with width 200, 3 pages and step 32, x starts at 68 and the dots sit at
        // 68, 100 and 132.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++, x += step) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at four radii regardless of the height spec, while width follows the
        // layout.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 4));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
