/*
 * Opens an email chooser addressed to the exhibitor when the email button is tapped, after logging
 * an analytics event. Nothing opens for a null or empty address. Any exception during launch is
 * logged instead of reaching the click handler.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.utils.Analytics;

class ExhibitorEmailListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;
    final Exhibitor exhibitor;

    ExhibitorEmailListener(final ExhibitorDetailActivity activity, final Exhibitor exhibitor) {
        this.activity = activity;
        this.exhibitor = exhibitor;
    }

    @Override
    public void onClick(View view) {
        try {
            Analytics.trackEvent(this.activity, "exhibitor_email", Analytics.EXHIBITOR, null);
            // make sure the email is not empty
            if (exhibitor.getEmail() != null && !exhibitor.getEmail().isEmpty()) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL takes a String array of recipients; here it holds the single
                // address.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{exhibitor.getEmail()});
                activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        } catch (Exception ex) {
            Log.e("ExhibitorDetailActivity", "Email Swahaa!", ex);
        }
    }
}
