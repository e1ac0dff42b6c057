/*
 * Responds to the ask-question button of a QuestionsFragment. Without a stored identity it shows
 * the sign-in prompt. Otherwise it opens a dialog with a text field. After show(), the dialog's
 * Submit button is rebound to AskSubmitClickListener, which starts the upload, while the builder's
 * own listeners do nothing. The fragment's inflater must already be set by onCreateView before
 * this runs.
 */
package io.aida.carrot.activities.agenda;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.utils.AppPrefs;

class AskQuestionClickListener implements View.OnClickListener {

    final QuestionsFragment fragment;
    final ScheduleItem session;

    AskQuestionClickListener(final QuestionsFragment theFragment, final ScheduleItem theSession) {
        fragment = theFragment;
        session = theSession;
    }

    public void onClick(final View view) {

        // A null identity means the user has not signed in, so the dialog is not opened.
        final String attendeeId = AppPrefs.getIdentity(fragment.getActivity());

        if (attendeeId == null) {
            fragment.showSignInDialog();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            // The shared session_topic_dialog layout is reused here, and its title is overwritten
            // for questions.
            final View dialogView = fragment.inflater.inflate(R.layout.session_topic_dialog, null);
            ((TextView)dialogView.findViewById(R.id.title)).setText("Your question");
            builder.setView(dialogView);

            builder.setPositiveButton("Submit", new AskSubmitListener(this));
            builder.setNegativeButton("Cancel", new AskCancelListener(this));

            // show() must come first, because getButton returns the positive button only after the
            // dialog has built its views.
            final AlertDialog dialog = builder.create();
            dialog.show();

            // Attach the submit handler to the button itself so an empty entry leaves the dialog open
            final Button submitButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final EditText text = (EditText)dialog.findViewById(R.id.text);

            submitButton.setOnClickListener(new AskSubmitClickListener(this, text, dialog));
            // Any failure while focusing or forcing the keyboard is only logged, so the dialog
            // stays open and usable.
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

}
