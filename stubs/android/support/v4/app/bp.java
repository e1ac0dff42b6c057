// Stand-in for the support library's NotificationCompat.BigPictureStyle (renamed android.support.v4.app.bp).
package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;

public class bp {

    final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

    /** bigPicture */
    public bp a(Bitmap picture) {
        style.bigPicture(picture);
        return this;
    }

    /** setSummaryText */
    public bp a(CharSequence summary) {
        style.setSummaryText(summary);
        return this;
    }
}
