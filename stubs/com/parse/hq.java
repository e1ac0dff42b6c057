package com.parse;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ParseInstallation (renamed): the device's one installation record, with its fields
 * (such as the push "channels") kept in this process; saving only logs it, as no push service runs.
 */
public class hq {
    private static hq current;
    private final Map<String, Object> fields = new HashMap<>();

    /** getCurrentInstallation */
    public static synchronized hq b() {
        if (current == null) {
            current = new hq();
        }
        return current;
    }

    /** put */
    public synchronized void a(String key, Object value) {
        fields.put(key, value);
    }

    /** saveInBackground */
    public synchronized void A() {
        Log.d("ParseInstallation", "saved " + fields);
    }
}
