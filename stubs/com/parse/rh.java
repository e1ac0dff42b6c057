package com.parse;

/**
 * Stand-in for Parse's SaveCallback (renamed): a(null) on success, else the error.
 */
public interface rh {
    void a(gs e);
}
