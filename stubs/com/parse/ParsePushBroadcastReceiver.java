package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Stand-in for ParsePushBroadcastReceiver: routes the push broadcasts the app registers
 * for (RECEIVE, OPEN; DELETE needs nothing) to its hooks. Pushes reach it as a broadcast with the
 * "com.parse.Data" JSON extra.
 */
public class ParsePushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.parse.push.intent.RECEIVE".equals(action)) {
            onPushReceive(context, intent);
        } else if ("com.parse.push.intent.OPEN".equals(action)) {
            onPushOpen(context, intent);
        }
    }

    /**
     * Empty here; Parse's default shows a notification for the push.
     */
    protected void onPushReceive(Context context, Intent intent) {
    }

    /**
     * Empty here; Parse's default tracks the open and launches the app.
     */
    protected void onPushOpen(Context context, Intent intent) {
    }

    /** The application's icon. */
    protected int getSmallIconId(Context context, Intent intent) {
        return context.getApplicationInfo().icon;
    }

    /** None by default. */
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        return null;
    }
}
