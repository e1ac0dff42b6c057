/*
 * Generic callback base that hands back a success flag together with a typed result.
 */
package io.aida.carrot.utils;

public abstract class ResultCallback<T> {
    public abstract void onResult(boolean isSuccessful, T value);
}
