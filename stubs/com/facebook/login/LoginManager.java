package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook LoginManager (sign-in service, not rebuilt). It signs nobody in by
 * itself: a sign-in succeeds only with the token and profile a test handed to setTestLogin, and is
 * cancelled otherwise. logOut forgets them.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private AccessToken token;
    private JSONObject profile;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test hook: the account the next sign-in returns. */
    public synchronized void setTestLogin(AccessToken token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public synchronized void logOut() {
        token = null;
        profile = null;
    }

    /**
     * The callback runs before logIn returns; the SDK reports later, once its sign-in screen
     * returns a result through CallbackManager.
     */
    public synchronized void logIn(FacebookCallback<LoginResult> callback) {
        if (token == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(token));
        }
    }

    /** The profile of a signed-in token, or null. */
    public synchronized JSONObject getProfile(AccessToken accessToken) {
        return token != null && token == accessToken ? profile : null;
    }
}
