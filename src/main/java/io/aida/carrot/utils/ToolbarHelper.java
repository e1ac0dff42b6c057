package io.aida.carrot.utils;

import android.support.v7.widget.Toolbar;

import io.aida.carrot.comsnets2016.R;

/**
 * Makes the layout's R.id.toolbar the activity's action bar, with the title and an up arrow.
 */
public class ToolbarHelper {
    private final android.support.v7.a.e activity;
    private Toolbar toolbar;

    public ToolbarHelper(android.support.v7.a.e activity) {
        this.activity = activity;
    }

    public void setupToolbar(String title) {
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.a(toolbar);
        activity.b().a(title);
        activity.b().a(true);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
