/*
 * Click listener for the Ok button of the offline dialog; it keeps the activity it was made for,
 * and its onClick runs no code.
 */
package io.aida.carrot.activities.acrex;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener{
    final AboutIshraeActivity activity;
    OkClickListener(AboutIshraeActivity aboutIshraeActivity) {
        this.activity = aboutIshraeActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
