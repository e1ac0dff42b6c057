/*
 * Opens the phone dialer with an exhibitor's number filled in when the call button on the detail
 * screen is tapped, after logging an analytics event. A null or empty number does nothing beyond
 * the analytics event. Any exception is logged instead of reaching the click handler.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.utils.Analytics;

class ExhibitorCallListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;
    final Exhibitor exhibitor;

    ExhibitorCallListener(final ExhibitorDetailActivity activity, final Exhibitor exhibitor) {
        this.activity = activity;
        this.exhibitor = exhibitor;
    }

    @Override
    public void onClick(View view) {
        try {
            Analytics.trackEvent(this.activity, "exhibitor_phone", Analytics.EXHIBITOR, null);
            // make sure the phone number is not empty
            if (exhibitor.getPhone() != null && !exhibitor.getPhone().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer, and the user still starts the call.
                // Example: phone 12345 becomes the URI "tel:12345".
                intent.setData(Uri.parse("tel:" + exhibitor.getPhone()));
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            Log.e("ExhibitorDetailActivity", "Call Swahaa!", ex);
        }
    }
}
