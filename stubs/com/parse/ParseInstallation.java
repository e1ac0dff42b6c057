package com.parse;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ParseInstallation: the device's one installation record, with its fields
 * (such as the push "channels") kept in this process; saving only logs it, as no push service runs.
 */
public class ParseInstallation {
    private static ParseInstallation current;
    private final Map<String, Object> fields = new HashMap<>();

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) {
            current = new ParseInstallation();
        }
        return current;
    }

    public synchronized void put(String key, Object value) {
        fields.put(key, value);
    }

    public synchronized void saveInBackground() {
        Log.d("ParseInstallation", "saved " + fields);
    }
}
