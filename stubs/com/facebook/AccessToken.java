package com.facebook;

/**
 * Stand-in for a Facebook access token: only a test's own call creates one (see
 * com.facebook.login.LoginManager.setTestLogin).
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
