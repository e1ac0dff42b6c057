// Stand-in for the support library's NotificationCompat (Builder, BigPictureStyle, BigTextStyle), built on
// android.app.Notification.Builder; from API 26 the builder posts on a default channel, created when missing.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {

        static final String CHANNEL_ID = "default";

        private final Notification.Builder builder;

        /**
         * The support library's Builder(Context) creates no channel; here a channel with
         * IMPORTANCE_DEFAULT is made on API 26 and up.
         */
        public Builder(Context context) {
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

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws here, whereas the support library's setStyle accepts null.
            builder.setStyle(style.style);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public abstract static class Style {

        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigPictureStyle extends Style {

        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            ((Notification.BigPictureStyle) style).bigPicture(picture);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence summary) {
            ((Notification.BigPictureStyle) style).setSummaryText(summary);
            return this;
        }
    }

    public static class BigTextStyle extends Style {

        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle bigText(CharSequence text) {
            ((Notification.BigTextStyle) style).bigText(text);
            return this;
        }
    }
}
