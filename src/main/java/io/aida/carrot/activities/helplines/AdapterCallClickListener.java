/*
 * Opens the phone dialer with a helpline's number when the call button of a list row is tapped,
 * logging a "helpline_call" analytics event for the helplines list first. The adapter is held only
 * to reach its Context.
 */
package io.aida.carrot.activities.helplines;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import io.aida.carrot.model.Contact;
import io.aida.carrot.utils.Analytics;

class AdapterCallClickListener implements View.OnClickListener {

    final HelplinesAdapter adapter;
    final Contact helpline;

    AdapterCallClickListener(HelplinesAdapter adapter, Contact helpline) {
        this.adapter = adapter;
        this.helpline = helpline;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null or empty phone number makes the tap a no-op: no analytics event is logged and
            // no intent is sent.
            if(helpline.getPhone() == null || helpline.getPhone().isEmpty())
                return;
            Analytics.trackEvent(
                    adapter.getContext(), "helpline_call",
                    Analytics.HELPLINES_LIST, null);
            // ACTION_DIAL puts the number into the dialer without placing the call. Any exception,
            // such as no app handling the intent, is caught and logged rather than propagated.
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:"+helpline.getPhone()));
            adapter.getContext().startActivity(i);
        } catch(Exception e) {
            Log.e("HAdapter", "Call Swahaa!", e);
        }
    }
}
