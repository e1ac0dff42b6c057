/*
 * Click handler of the visitor screen that starts an ACTION_VIEW intent on a URL written in the
 * code.
 */
package io.aida.carrot.activities.acrex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the visitor registration page in a browser.
 */
class VisitorWebsiteClickListener implements View.OnClickListener {
    final AcrexVisitorActivity activity;

    VisitorWebsiteClickListener(AcrexVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is a literal, not a resource, so changing the registration page means editing
        // this line.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.event-site.example/visitor_registration.html")));
    }
}
