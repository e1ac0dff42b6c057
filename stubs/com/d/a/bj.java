package com.d.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the image loader's (Picasso's, renamed) Transformation: a(Bitmap) transforms,
 * a() is the key that names the result in the memory cache.
 */
public interface bj {
    Bitmap a(Bitmap source);

    String a();
}
