package com.parse;

/**
 * Stand-in for Parse's SaveCallback: done(null) on success, else the error.
 */
public interface SaveCallback {
    void done(ParseException e);
}
