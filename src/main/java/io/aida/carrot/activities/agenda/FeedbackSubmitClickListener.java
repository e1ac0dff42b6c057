/*
 * Handles the Submit button of the feedback dialog. When mock data is enabled it first starts
 * BackgroundSoundService to play the feedback sound once. If text was entered, it saves that text
 * with the rating bar's current value through RatingFragment.submitRating, shows a thank-you toast
 * and closes the dialog. Empty text leaves the dialog open.
 */
package io.aida.carrot.activities.agenda;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.AppHelper;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackClickListener parent;
    final EditText input;
    final AlertDialog dialog;

    FeedbackSubmitClickListener(final FeedbackClickListener theParent, final EditText theInput, final AlertDialog theDialog) {
        parent = theParent;
        input = theInput;
        dialog = theDialog;
    }

    public void onClick(final View v) {
        final String txt = input.getText().toString();
        // The sound is started on every click, including one with empty text that submits nothing.
        if (AppHelper.isMockDataEnabled()) {
            final Intent bgSound = new Intent(parent.fragment.getActivity(), BackgroundSoundService.class);
            bgSound.putExtra("soundId", R.raw.sound_rating_feedback);
            bgSound.putExtra("shouldRepeat", false);
            parent.fragment.getActivity().startService(bgSound);
        }

        if (!txt.isEmpty()) {
            parent.fragment.submitRating(parent.fragment.ratingBar.getRating(), txt);
            Toast.makeText(parent.fragment.getActivity(), "Thank you for the feedback!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
