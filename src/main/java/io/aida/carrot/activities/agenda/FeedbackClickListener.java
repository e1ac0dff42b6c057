/*
 * Opens the feedback dialog when a RatingFragment's feedback button is clicked. The dialog is
 * themed with the fragment's colors and prefilled with any feedback already stored for this
 * edition and item. After show(), its Submit button is rebound to FeedbackSubmitClickListener,
 * which saves the text together with the current star rating. The builder's own Submit and Cancel
 * listeners do nothing, and the keyboard is forced open on the text field.
 */
package io.aida.carrot.activities.agenda;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Feedback;

class FeedbackClickListener implements View.OnClickListener {

    final RatingFragment fragment;
    final LayoutInflater inflater;

    FeedbackClickListener(final RatingFragment theFragment, final LayoutInflater theInflater) {
        fragment = theFragment;
        inflater = theInflater;
    }

    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        final View dialogView = inflater.inflate(R.layout.session_topic_dialog, null);
        // The title bar takes the primary color and its text the matching on-primary color, so the
        // title stays readable under any theme.
        fragment.colors.applyBackground(dialogView);
        dialogView.findViewById(R.id.title_container).setBackgroundColor(fragment.colors.getPrimaryColor());
        ((TextView)dialogView.findViewById(R.id.title)).setTextColor(fragment.colors.getTextOnPrimaryColor());
        builder.setView(dialogView);

        builder.setPositiveButton("Submit", new FeedbackSubmitListener(this));
        builder.setNegativeButton("Cancel", new FeedbackCancelListener(this));

        final AlertDialog dialog = builder.create();
        // show() must come before getButton, which returns the button only after the dialog's
        // views exist.
        dialog.show();

        // Attach the submit handler to the button itself so an empty entry leaves the dialog open
        final Button submitButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final EditText text = (EditText)dialog.findViewById(R.id.text);
        // Prefilling lets the user edit earlier feedback; with nothing stored, the field starts
        // empty.
        final Feedback feedback = fragment.service.getFeedback(fragment.editionId, fragment.itemId);
        if (feedback != null) {
            text.setText(feedback.getFeedback());
        }
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this, text, dialog));
        // Keyboard errors are only logged, leaving the dialog open and usable.
        try {
            text.requestFocus();
            final InputMethodManager imgr = (InputMethodManager)fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is forced open.
            imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (final Exception e) {
            Log.e("ShowingKeyboard", "Swahaa!", e);
        }
    }

}
