/*
 * Click handler that starts an ACTION_SENDTO intent for the activity, with a mailto URI built from
 * a string resource.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.comsnets2016.R;

/**
 * Starts an email to the vendor's address.
 */
class EmailClickListener implements View.OnClickListener {

    final AboutCarrotActivity activity;

    EmailClickListener(AboutCarrotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // SENDTO with a mailto URI is answered only by mail apps. The address lives in resources,
        // not in code.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.carrot_email_address))));
    }
}
