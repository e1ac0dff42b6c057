package com.parse;

/**
 * Stand-in for ParseException (renamed): the error a Parse callback receives.
 */
public class gs extends Exception {
    public gs(String message) {
        super(message);
    }
}
