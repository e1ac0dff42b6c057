package io.aida.carrot.activities.issues;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final NewIssueActivity activity;

    SubmitClickListener(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
    }
}
