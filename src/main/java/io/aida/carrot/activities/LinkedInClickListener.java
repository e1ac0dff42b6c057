/*
 * Click handler that opens the LinkedIn URL from string resources with an ACTION_VIEW intent.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.comsnets2016.R;

/**
 * Opens the vendor's LinkedIn page.
 */
class LinkedInClickListener implements View.OnClickListener {

    /**
     * Used both to read the URL string and to start the intent.
     */
    final AboutCarrotActivity activity;

    LinkedInClickListener(AboutCarrotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.carrot_linkedin_url))));
    }
}
