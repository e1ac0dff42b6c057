package com.parse;

import android.content.Context;

/**
 * Stand-in for ParseCrashReporting: enable remembers that crash reporting was switched on; no
 * report is ever sent.
 */
public class ParseCrashReporting {
    static boolean enabled;

    public static void enable(Context context) {
        enabled = true;
    }
}
