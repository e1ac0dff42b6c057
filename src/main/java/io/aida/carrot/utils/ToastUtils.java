/*
 * Shows a toast centred on screen instead of at its default position.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * duration is passed straight to Toast.makeText, so use Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static final void showCenteredToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
