package com.facebook;

/**
 * Stand-in for a Graph API response: the error, or null on success.
 */
public class GraphResponse {
    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
