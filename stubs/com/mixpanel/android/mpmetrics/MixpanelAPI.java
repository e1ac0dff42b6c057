package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mixpanel analytics client (analytics service, not rebuilt): one instance per
 * token keeps the super properties and queues tracked events (with the super properties merged in)
 * until flush(), which logs and drops them. Nothing is sent anywhere.
 */
public class MixpanelAPI {
  private static final Map<String, MixpanelAPI> instances = new HashMap<>();
  private final JSONObject superProperties = new JSONObject();
  private final List<JSONObject> queue = new ArrayList<>();

  public static synchronized MixpanelAPI getInstance(Context context, String token) {
    MixpanelAPI api = instances.get(token);
    if (api == null) {
      api = new MixpanelAPI();
      instances.put(token, api);
    }
    return api;
  }

  public synchronized void registerSuperProperties(JSONObject properties) {
    try {
      for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
        String key = keys.next();
        superProperties.put(key, properties.get(key));
      }
    } catch (JSONException e) {
      Log.e("MixpanelAPI", "Bad super properties", e);
    }
  }

  public synchronized void track(String eventName, JSONObject properties) {
    try {
      JSONObject props = new JSONObject(superProperties.toString());
      if (properties != null) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
          String key = keys.next();
          props.put(key, properties.get(key));
        }
      }
      // The event gets only the super properties and the given ones; Mixpanel's track also adds
      // its own, such as time, distinct_id and token.
      queue.add(new JSONObject().put("event", eventName).put("properties", props));
    } catch (JSONException e) {
      Log.e("MixpanelAPI", "Bad properties for " + eventName, e);
    }
  }

  public synchronized void flush() {
    for (JSONObject event : queue) {
      Log.d("MixpanelAPI", event.toString());
    }
    queue.clear();
  }
}
