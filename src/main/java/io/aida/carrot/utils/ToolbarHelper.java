/*
 * Wires an AppCompat activity's layout toolbar into its action bar. setupToolbar looks the view up
 * by id, so it must run after the content view is set, and getToolbar returns null until it has
 * run.
 */
package io.aida.carrot.utils;

import android.support.v7.widget.Toolbar;

import io.aida.carrot.comsnets2016.R;

/**
 * Makes the layout's R.id.toolbar the activity's action bar, with the title and an up arrow.
 */
public class ToolbarHelper {
    private final android.support.v7.app.AppCompatActivity activity;
    private Toolbar toolbar;

    public ToolbarHelper(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setupToolbar(String title) {
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
