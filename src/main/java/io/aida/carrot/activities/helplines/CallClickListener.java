/*
 * Runs the same dial flow as the list row's call button, but for the call button on
 * HelplineDetailActivity. The analytics event is therefore tagged with the single-helpline screen,
 * and the activity itself starts the dialer.
 */
package io.aida.carrot.activities.helplines;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import io.aida.carrot.model.Contact;
import io.aida.carrot.utils.Analytics;

class CallClickListener implements View.OnClickListener {

    final HelplineDetailActivity activity;
    final Contact helpline;

    CallClickListener(HelplineDetailActivity activity, Contact helpline) {
        this.activity = activity;
        this.helpline = helpline;
    }

    @Override
    public void onClick(View view) {
        try {
            // Without a phone number the tap does nothing: no event is logged and no intent is
            // sent.
            if(helpline.getPhone() == null || helpline.getPhone().isEmpty())
                return;
            Analytics.trackEvent(
                    activity, "helpline_call",
                    Analytics.HELPLINE, null);
            // A tel: URI with ACTION_DIAL fills in the dialer; failures are logged under the tag
            // HDA instead of being thrown.
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:"+helpline.getPhone()));
            activity.startActivity(i);
        } catch(Exception e) {
            Log.e("HDA", "Call Swahaa!", e);
        }
    }
}
