package com.a.b;

import android.content.Context;

import com.a.b.b.d;

/**
 * Stand-in for Ion (renamed): r.a(context) is Ion.with(context), b(url) is load(url).
 */
public class r {
    public static r a(Context context) {
        return new r();
    }

    public d b(String url) {
        return new d(url);
    }
}
