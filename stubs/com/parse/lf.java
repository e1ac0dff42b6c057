package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Stand-in for ParsePushBroadcastReceiver (renamed): routes the push broadcasts the app registers
 * for (RECEIVE, OPEN; DELETE needs nothing) to its hooks. Pushes reach it as a broadcast with the
 * "com.parse.Data" JSON extra.
 */
public class lf extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.parse.push.intent.RECEIVE".equals(action)) {
            a(context, intent);
        } else if ("com.parse.push.intent.OPEN".equals(action)) {
            c(context, intent);
        }
    }

    /** onPushReceive */
    protected void a(Context context, Intent intent) {
    }

    /** onPushOpen */
    protected void c(Context context, Intent intent) {
    }

    /** getSmallIconId: the application's icon. */
    protected int e(Context context, Intent intent) {
        return context.getApplicationInfo().icon;
    }

    /** getLargeIcon: none by default. */
    protected Bitmap f(Context context, Intent intent) {
        return null;
    }
}
