package com.parse;

/**
 * Stand-in for ParseException: the error a Parse callback receives.
 */
public class ParseException extends Exception {
    /**
     * Carries only a message; Parse's ParseException also has an error code, read with getCode().
     */
    public ParseException(String message) {
        super(message);
    }
}
