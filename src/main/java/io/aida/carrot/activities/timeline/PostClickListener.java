/*
 * Checks sign-in first, then posts the trimmed text through PostService with the stored token,
 * event and edition; PostCreatedCallback handles the outcome.
 */
package io.aida.carrot.activities.timeline;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import io.aida.carrot.services.PostService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

/**
 * Posts the typed text to the feed; without a sign-in it opens the login screen instead.
 */
class PostClickListener implements View.OnClickListener {

    final TimelineActivity activity;

    PostClickListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String identity = AppPrefs.getIdentity(activity);
        String text = activity.postText.getText().toString().trim();
        // Identity is checked before the text, so a signed-out user is sent to login even with an
        // empty field; the STARTED_FROM extra tells the login screen it was opened from the
        // timeline.
        if (identity == null) {
            Toast.makeText(activity, "Sign in to post", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, AppHelper.getLoginActivity(activity));
            intent.putExtra("STARTED_FROM", "timeline");
            activity.startActivity(intent);
        } else if (!text.isEmpty()) {
            new PostService(activity, true).createPost(identity, AppPrefs.getToken(activity), AppPrefs.getEvent(activity),
                    AppPrefs.getEdition(activity), text, new PostCreatedCallback(activity));
        }
    }
}
