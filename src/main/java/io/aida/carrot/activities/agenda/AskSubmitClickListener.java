/*
 * Submit handler attached directly to the ask-question dialog's positive button, so the dialog
 * stays open until text is entered. With text it shows the fragment's progress bar, stores a new
 * AddQuestionTask for this session on the fragment, runs it with the text and dismisses the
 * dialog.
 */
package io.aida.carrot.activities.agenda;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import io.aida.carrot.tasks.AddQuestionTask;

class AskSubmitClickListener implements View.OnClickListener {

    final AskQuestionClickListener parent;
    final EditText input;
    final AlertDialog dialog;

    AskSubmitClickListener(final AskQuestionClickListener theParent, final EditText theInput, final AlertDialog theDialog) {
        parent = theParent;
        input = theInput;
        dialog = theDialog;
    }

    public void onClick(final View v) {
        final String txt = input.getText().toString();

        // Only a zero-length entry is rejected, so text made only of spaces is still sent.
        if (!txt.isEmpty()) {
            parent.fragment.progressBar.setVisibility(View.VISIBLE);
            parent.fragment.postTask = new AddQuestionTask(parent.session.getIdentity(), parent.fragment.getActivity(), parent.fragment);
            parent.fragment.postTask.execute(txt);
            dialog.dismiss();
        }
    }
}
