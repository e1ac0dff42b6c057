/*
 * Click handler of the aQuest screen that starts an ACTION_VIEW intent on a URL written in the
 * code.
 */
package io.aida.carrot.activities.acrex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the aQuest website in a browser.
 */
class WebsiteClickListener implements View.OnClickListener {
    final AcrexAquestActivity activity;

    WebsiteClickListener(AcrexAquestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is a literal, not a resource, so changing it means editing this line.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.event-site.example/aquest.html")));
    }
}
