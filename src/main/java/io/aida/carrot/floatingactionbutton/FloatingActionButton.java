/*
 * Image button drawn on an oval GradientDrawable background; setColorNormal recolours that one
 * drawable, which the constructor fills with a default colour.
 */
package io.aida.carrot.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round action button whose fill colour is set with setColorNormal.
 */
public class FloatingActionButton extends ImageButton {
    /**
     * Kept in a field so later setColorNormal calls change the installed background in place
     * instead of replacing it.
     */
    private final GradientDrawable circle = new GradientDrawable();

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setShape(GradientDrawable.OVAL);
        setBackground(circle);
        setColorNormal(0xFF1565C0);
    }

    public void setColorNormal(int color) {
        circle.setColor(color);
    }
}
