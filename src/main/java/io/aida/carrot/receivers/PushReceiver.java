/*
 * Receives Parse push broadcasts for the app. An incoming push is handed to PushNotificationTask,
 * which builds and shows the notification off the main thread. A tapped notification first reports
 * the open to Parse analytics, with PushOpenedCallback as the completion callback. It then starts
 * a screen chosen by the payload's "type".
 */
package io.aida.carrot.receivers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import io.aida.carrot.activities.profile.ChatActivity;
import io.aida.carrot.activities.profile.ConnectsActivity;
import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        registerParseIntent(intent);
        JSONObject pushData = parsePushData(intent);
        String type = JsonUtils.getString(pushData, "type");
        Intent intentToStart;
        Log.d("PushReceiver", String.format("Push Opened %s:", pushData));

        // "connect_request" opens the connections screen, "connect_message" opens the chat with
        // the payload "id" as intent data (id 42 gives the Uri "42"), and any other type opens the
        // timeline.
        if ("connect_request".equals(type)) {
            String action = "CONNECT_REQUEST_OPEN_ACTION";
            Uri data = Uri.parse(String.valueOf("connect_request"));
            intentToStart = new Intent(action, data, context, ConnectsActivity.class);
        } else if ("connect_message".equals(type)) {
            String action = "CHAT_OPEN_ACTION";
            Uri data = Uri.parse(String.valueOf(JsonUtils.getInteger(pushData, "id")));
            intentToStart = new Intent(action, data, context, ChatActivity.class);
        } else {
            intentToStart = new Intent(context, TimelineActivity.class);
        }
        // All push extras, including the raw payload, go on to the started screen; NEW_TASK is
        // required because a receiver's context has no activity task to start into.
        intentToStart.putExtras(intent.getExtras());
        intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentToStart);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        // The icons come from the base receiver's defaults for this intent; execute() returns at
        // once, and the notification appears after the image step finishes.
        new PushNotificationTask(context, intent, getSmallIconId(context, intent), getLargeIcon(context, intent)).execute();
    }

    private void registerParseIntent(Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent, new PushOpenedCallback(this));
    }

    private JSONObject parsePushData(Intent intent) {
        JSONObject pushData = null;
        try {
            // Malformed JSON is logged and yields null.
            pushData = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException e) {
            Log.e("PushReceiver", "Unexpected JSONException when receiving push data: ", e);
        }
        return pushData;
    }
}
