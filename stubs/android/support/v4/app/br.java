// Stand-in for the support library's NotificationCompat.Builder (renamed android.support.v4.app.br), built on
// android.app.Notification.Builder; from API 26 it posts on a default channel, created when missing.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class br {

    static final String CHANNEL_ID = "default";

    private final Notification.Builder builder;

    public br(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /** setContentTitle */
    public br a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public br b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setTicker */
    public br c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** setSmallIcon */
    public br a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setLargeIcon */
    public br a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** setContentIntent */
    public br a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setDeleteIntent */
    public br b(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    /** setAutoCancel */
    public br a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setDefaults */
    public br b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** setSound */
    public br a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setStyle(BigPictureStyle) */
    public br a(bp style) {
        builder.setStyle(style.style);
        return this;
    }

    /** setStyle(BigTextStyle) */
    public br a(bq style) {
        builder.setStyle(style.style);
        return this;
    }

    /** build */
    public Notification a() {
        return builder.build();
    }
}
