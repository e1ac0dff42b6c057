package com.d.a;

/**
 * Stand-in for the image loader's (Picasso's, renamed) Callback: a() on success, b() on error.
 */
public interface m {
    void a();

    void b();
}
