package com.parse;

import android.content.Context;

/**
 * Stand-in for ParseCrashReporting.enable (renamed): remembers that crash reporting was switched
 * on; no report is ever sent.
 */
public class gn {
    static boolean enabled;

    public static void a(Context context) {
        enabled = true;
    }
}
