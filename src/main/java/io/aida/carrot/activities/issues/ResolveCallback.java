/*
 * Receives the outcome of a resolve request made from MyIssueActivity. The submission overlay is
 * hidden in either case; success closes the detail screen, and failure keeps it open so the user
 * can try again.
 */
package io.aida.carrot.activities.issues;

import android.view.View;
import android.widget.Toast;

import io.aida.carrot.utils.ValueCallback;

class ResolveCallback extends ValueCallback<Boolean> {
    final ResolveClickListener listener;

    ResolveCallback(ResolveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValue(Boolean result) {
        listener.activity.submissionOverlay.setVisibility(View.GONE);
        if (result) {
            Toast.makeText(listener.activity, "Your complaint has been resolved", Toast.LENGTH_LONG).show();
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity, "Complaint resolve failed, please check your internet connection and try again.", Toast.LENGTH_LONG).show();
        }
    }
}
