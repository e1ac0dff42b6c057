/*
 * Builds and posts a system notification for an incoming push whose JSON payload is in the
 * "com.parse.Data" extra. As an AsyncTask, doInBackground fetches the payload's optional "image"
 * URL through Picasso on a worker thread. onPostExecute then hands the bitmap, or null, to
 * showNotification, which builds the notification and posts it. Each step parses the payload
 * again, so a missing or malformed payload only makes that step fall back to null. A
 * "connect_message" push is also rebroadcast inside the app and posted under its payload id, so a
 * later message with the same id replaces the earlier notification.
 */
package io.aida.carrot.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.squareup.picasso.Picasso;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.JsonUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

class PushNotificationTask extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private final Intent pushIntent;
    private final int smallIcon;
    /**
     * Shown as the collapsed notification's large icon; the downloaded picture is used only for
     * the expanded big-picture style.
     */
    private final Bitmap largeIcon;

    public PushNotificationTask(Context context, Intent pushIntent, int smallIcon, Bitmap largeIcon) {
        this.context = context;
        this.pushIntent = pushIntent;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Runs on a worker thread, so the blocking Picasso get() below does not stall the UI.
        return downloadImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        // Runs on the main thread once the download finishes; a null image still yields a
        // notification, just without the big picture.
        onImageLoaded(image);
    }

    protected Bitmap downloadImage(String... params) {
        Bitmap large = null;
        JSONObject data = parsePushData(pushIntent);
        // If the payload is missing, not JSON or has no "image" key, nothing is downloaded and the
        // result is null.
        String imageUrl = data == null ? null : data.optString("image", null);

        if (imageUrl != null) {
            try {
                // get() blocks until the bitmap is loaded; an IOException is printed and leaves
                // the result null, so the notification still goes out as text.
                large = Picasso.with(context).load(imageUrl).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return large;
    }

    protected void onImageLoaded(Bitmap image) {
        showNotification(context, pushIntent, image);
    }

    private void showNotification(Context context, Intent intent, Bitmap largeIcon) {
        Notification notification = buildNotification(context, intent, largeIcon);
        JSONObject pushData = parsePushData(intent);
        Log.d("PushReceiver", String.format("Push Received %s:", pushData));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // type stays null when the payload cannot be parsed, which sends the push down the
        // time-based id branch below.
        String type = pushData == null ? null : JsonUtils.getString(pushData, "type");

        // buildNotification returns null when the payload has neither "alert" nor "title"; such
        // pushes are logged but neither shown nor broadcast.
        if (notification != null) {
            // For a connect message the payload's "id" doubles as the notification id, and the app
            // gets a local "connect_message" broadcast carrying that id.
            if ("connect_message".equals(type)) {
                Integer key = JsonUtils.getInteger(pushData, "id");
                Intent intentToBroadcast = new Intent("connect_message");
                intentToBroadcast.putExtra("id", key);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentToBroadcast);
                nm.notify(key.intValue(), notification);
            } else {
                // Other pushes use the low 32 bits of the current time in milliseconds as id, so
                // successive pushes normally stack rather than replace each other.
                nm.notify((int) System.currentTimeMillis(), notification);
            }
        }
    }

    private JSONObject parsePushData(Intent intent) {
        JSONObject pushData = null;
        try {
            // A malformed payload, or a null pointer raised while reading it, is logged and yields
            // null.
            pushData = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException | NullPointerException e) {
            Log.e("PushReceiver", "Unexpected JSONException when receiving push data: ", e);
        }
        return pushData;
    }

    protected Notification buildNotification(Context context, Intent intent, Bitmap largeIcon) {
        Notification notification = null;
        JSONObject data = parsePushData(intent);
        // A notification is made only when "alert" or "title" is present; whichever is absent
        // falls back to the app name or a fixed text.
        if (data != null && (data.has("alert") || data.has("title"))) {
            String title = data.optString("title", context.getString(R.string.custom_app_name));
            String alert = data.optString("alert", "Notification received.");
            // For example, title "Event" and alert "Hall changed" give the ticker "Event: Hall
            // changed".
            String tickerText = String.format(Locale.getDefault(), "%s: %s", title, alert);
            Bundle extras = intent.getExtras();
            Random generator = new Random();
            // Random request codes keep each notification's open and delete PendingIntents apart
            // from those of earlier notifications, so FLAG_UPDATE_CURRENT does not replace extras
            // an older notification still points at.
            int requestCode = generator.nextInt();
            int deleteOnlyCode = generator.nextInt();
            String packageName = context.getPackageName();

            // The open and delete broadcasts carry all the push extras and are limited to this
            // package, so the app's push receiver gets the original payload back when the user
            // taps or dismisses.
            Intent pushOpen = new Intent("com.parse.push.intent.OPEN");
            pushOpen.putExtras(extras);
            pushOpen.setPackage(packageName);

            Intent pushDelete = new Intent("com.parse.push.intent.DELETE");
            pushDelete.putExtras(extras);
            pushDelete.setPackage(packageName);

            PendingIntent pOpen = PendingIntent.getBroadcast(context, requestCode, pushOpen, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pDelete = PendingIntent.getBroadcast(context, deleteOnlyCode, pushDelete, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setContentTitle(title).setContentText(alert)
                    .setTicker(tickerText).setSmallIcon(smallIcon)
                    .setLargeIcon(this.largeIcon)
                    .setContentIntent(pOpen)
                    .setDeleteIntent(pDelete)
                    .setAutoCancel(true)
                    .setDefaults(-1);

            // A downloaded image gets the big-picture style with the alert as summary; without
            // one, an alert longer than 38 characters gets the big-text style so it reads in full
            // when expanded, and shorter alerts keep the single-line layout.
            if (largeIcon != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle =
                        new NotificationCompat.BigPictureStyle().bigPicture(largeIcon).setSummaryText(alert);
                builder.setStyle(bigPictureStyle);
            } else if (alert != null && alert.length() > 38) {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(alert);
                builder.setStyle(bigTextStyle);
            }

            notification = builder.build();
        }

        return notification;
    }
}
