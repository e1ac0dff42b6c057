package com.d.a;

/**
 * Stand-in for the image loader's (Picasso's, renamed) MemoryPolicy: NO_CACHE skips the memory
 * cache lookup, NO_STORE keeps the result out of it.
 */
public enum ag {
    NO_CACHE, NO_STORE
}
