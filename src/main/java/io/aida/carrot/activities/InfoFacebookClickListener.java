/*
 * Tap handler for the Facebook button of the info screen. It logs an analytics event and then
 * hands the link to whatever app handles ACTION_VIEW.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.model.SocialLinks;
import io.aida.carrot.utils.Analytics;

class InfoFacebookClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    /**
     * The getter is called on every click, so the URL comes from this object at tap time, not when
     * the listener was built.
     */
    final SocialLinks infoLinks;

    InfoFacebookClickListener(InfoActivity infoActivity, SocialLinks infoLinks) {
        this.infoActivity =
                infoActivity;
        this.infoLinks =
                infoLinks;
    }

    /**
     * Logs the tap under INFO, then opens the Facebook link from SocialLinks, parsed as given.
     */
    @Override
    public void onClick(View view) {
        // Tracking runs before the intent starts, so the tap is counted even if no app can open
        // the link.
        Analytics.trackEvent(infoActivity, "info_facebook", Analytics.INFO, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(infoLinks.getFacebook()));
        infoActivity.startActivity(intent);
    }
}
