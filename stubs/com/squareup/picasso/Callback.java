package com.squareup.picasso;

/**
 * Stand-in for Picasso's Callback: onSuccess() or onError().
 */
public interface Callback {
    void onSuccess();

    void onError();
}
