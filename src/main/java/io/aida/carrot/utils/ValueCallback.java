/*
 * Generic callback base that receives a single typed value with no success flag.
 */
package io.aida.carrot.utils;

public abstract class ValueCallback<I> {
    public abstract void onValue(I value);
}
