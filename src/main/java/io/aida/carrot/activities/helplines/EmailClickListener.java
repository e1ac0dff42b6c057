/*
 * Opens an email composer addressed to the helpline from its detail screen, after logging a
 * "helpline_email" analytics event.
 */
package io.aida.carrot.activities.helplines;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import io.aida.carrot.model.Contact;
import io.aida.carrot.utils.Analytics;

class EmailClickListener implements View.OnClickListener {

    final HelplineDetailActivity activity;
    final Contact helpline;

    EmailClickListener(HelplineDetailActivity activity, Contact helpline) {
        this.activity = activity;
        this.helpline = helpline;
    }

    @Override
    public void onClick(View view) {
        try {
            // A missing or empty address stops here, before any event is logged or intent is
            // built.
            if(helpline.getEmail() == null || helpline.getEmail().isEmpty())
                return;
            Analytics.trackEvent(
                    activity, "helpline_email",
                    Analytics.HELPLINE, null);
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email. EXTRA_EMAIL
            // takes an array, here holding the single helpline address as the recipient.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL,
                    new String[] { helpline.getEmail() });
            // The chooser lets the user pick the mail app on each tap; any exception is logged
            // rather than thrown.
            activity.startActivity(Intent.createChooser(i, "Send Email"));
        } catch(Exception e) {
            Log.e("ExhibitorDetailActivity", "Email Swahaa!", e);
        }
    }
}
