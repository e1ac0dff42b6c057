/*
 * Tap handler for the LinkedIn button of the info screen. It logs an analytics event and then
 * hands the link to whatever app handles ACTION_VIEW.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.model.SocialLinks;
import io.aida.carrot.utils.Analytics;

class InfoLinkedInClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    /**
     * The getter is called on every click, so the URL comes from this object at tap time, not when
     * the listener was built.
     */
    final SocialLinks infoLinks;

    InfoLinkedInClickListener(InfoActivity infoActivity, SocialLinks infoLinks) {
        this.infoActivity =
                infoActivity;
        this.infoLinks =
                infoLinks;
    }

    /**
     * Logs the tap under INFO, then opens the LinkedIn link from SocialLinks, parsed as given.
     */
    @Override
    public void onClick(View view) {
        // Tracking runs before the intent starts, so the tap is counted even if no app can open
        // the link.
        Analytics.trackEvent(infoActivity, "info_linkedin", Analytics.INFO, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(infoLinks.getLinkedIn()));
        infoActivity.startActivity(intent);
    }
}
