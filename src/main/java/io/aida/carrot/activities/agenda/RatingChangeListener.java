/*
 * Saves a session rating as soon as the rating bar changes, keeping any stored feedback text so
 * that a new rating does not erase it. It plays the feedback sound when mock data is enabled, then
 * submits through RatingFragment.submitRating and shows a toast.
 */
package io.aida.carrot.activities.agenda;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.Toast;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Feedback;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.AppHelper;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final RatingFragment fragment;

    RatingChangeListener(final RatingFragment theFragment) {
        fragment = theFragment;
    }

    /**
     * fromUser is not checked, so a rating change made in code after this listener is attached is
     * saved as well.
     */
    public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
        final Feedback stored = fragment.service.getFeedback(fragment.editionId, fragment.itemId);
        String feedback = null;

        if (AppHelper.isMockDataEnabled()) {
            final Intent bgSound = new Intent(fragment.getActivity(), BackgroundSoundService.class);
            bgSound.putExtra("soundId", R.raw.sound_rating_feedback);
            bgSound.putExtra("shouldRepeat", false);
            fragment.getActivity().startService(bgSound);
        }
        if (stored != null) {
            feedback = stored.getFeedback();
        }
        fragment.submitRating(rating, feedback);
        Toast.makeText(fragment.getActivity(), "Your rating has been submitted.", Toast.LENGTH_SHORT).show();
    }
}
