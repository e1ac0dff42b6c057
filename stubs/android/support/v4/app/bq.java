// Stand-in for the support library's NotificationCompat.BigTextStyle (renamed android.support.v4.app.bq).
package android.support.v4.app;

import android.app.Notification;

public class bq {

    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** bigText */
    public bq a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
