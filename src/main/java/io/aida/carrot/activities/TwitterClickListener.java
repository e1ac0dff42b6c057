/*
 * Click handler of the about screen that starts an ACTION_VIEW intent on a URL read from a string
 * resource.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.comsnets2016.R;

/**
 * Opens the vendor's Twitter page.
 */
class TwitterClickListener implements View.OnClickListener {

    final AboutCarrotActivity activity;

    TwitterClickListener(AboutCarrotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Whatever app handles the parsed URL opens it. The link changes through resources without
        // code edits.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.carrot_twitter_url))));
    }
}
