/*
 * Toggles a four-line cap on one child TextView and records each toggle under the row's position
 * in an array the caller owns. A recycled view therefore shows the state its new row had, not the
 * old one's. setText must come after inflation, because textView is looked up in onFinishInflate.
 * A click before any setText flips only the local flag.
 */
package io.aida.carrot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;

/**
 * A text block that shows its first lines and expands or collapses on a tap. Its child TextView
 * has the id expandable_text; the collapsed state of each position is kept in the given array.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 4;
    private TextView textView;
    private SparseBooleanArray collapsedStates;
    private int position;
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.expandable_text);
        textView.setMaxLines(COLLAPSED_LINES);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStates, int position) {
        this.collapsedStates = collapsedStates;
        this.position = position;
        // Positions that were never toggled read as collapsed, since the default passed to get is
        // true.
        collapsed = collapsedStates.get(position, true);
        textView.setText(text);
        // Integer.MAX_VALUE lifts the cap, so every line shows.
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        // The null check covers a click that comes before setText has handed over an array.
        if (collapsedStates != null) collapsedStates.put(position, collapsed);
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
