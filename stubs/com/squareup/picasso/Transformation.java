package com.squareup.picasso;

import android.graphics.Bitmap;

/**
 * Stand-in for Picasso's Transformation: transform(Bitmap) transforms, key() names the result in
 * the memory cache.
 */
public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
