/*
 * Unlike the SDK, nothing goes to Facebook and executeAsync returns no task; with no "fields"
 * parameter the whole test profile comes back, where the Graph API gives only default fields.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Graph API "me" request: answers, on the main thread, with the profile a test
 * handed to LoginManager.setTestLogin for this token (only the requested "fields"), or with an
 * error when that token is not signed in.
 */
public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = LoginManager.getInstance().getProfile(token);
                if (me == null) {
                    callback.onCompleted(null, new GraphResponse(new FacebookException("Not signed in")));
                    return;
                }
                String fields = parameters.getString("fields");
                if (fields != null) {
                    JSONObject selected = new JSONObject();
                    try {
                        for (String field : fields.split(",")) {
                            if (me.has(field.trim())) {
                                selected.put(field.trim(), me.get(field.trim()));
                            }
                        }
                    } catch (JSONException e) {
                        throw new FacebookException(e.getMessage());
                    }
                    me = selected;
                }
                callback.onCompleted(me, new GraphResponse(null));
            }
        });
    }
}
