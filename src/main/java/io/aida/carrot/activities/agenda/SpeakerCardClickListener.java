/*
 * Opens SpeakerActivity for the speaker whose card was tapped, sending the speaker's identity
 * under "speaker_identity".
 */
package io.aida.carrot.activities.agenda;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.model.Speaker2;

class SpeakerCardClickListener implements View.OnClickListener {
    final SpeakerCardFragment fragment;
    final Speaker2 speaker;

    SpeakerCardClickListener(SpeakerCardFragment fragment, Speaker2 speaker) {
        this.fragment = fragment;
        this.speaker = speaker;
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's current activity, so the tap must happen while the fragment is
        // attached.
        Intent i = new Intent( fragment.getActivity(), SpeakerActivity.class );
        i.putExtra("speaker_identity", speaker.getIdentity() );
        fragment.getActivity().startActivity(i);
    }
}
