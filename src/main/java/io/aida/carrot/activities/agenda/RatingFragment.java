/*
 * Shows a star rating and a feedback button for one session and saves both through
 * AttendeeService. onCreate reads the edition and item ids and any stored Feedback. onCreateView
 * themes the views, restores the stored rating and attaches RatingChangeListener and
 * FeedbackClickListener, which reach back into the package-visible fields. submitRating stores the
 * rating and feedback locally, then starts SaveSessionRatingTask.
 */
package io.aida.carrot.activities.agenda;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Feedback;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.tasks.SaveSessionRatingTask;
import io.aida.carrot.utils.ThemeStyler;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingFragment extends Fragment {

	int editionId;
	String itemId;
	AttendeeService service;
	ThemeStyler colors;
	RatingBar ratingBar;
	private Feedback rating;
	private SaveSessionRatingTask ratingTask;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		colors = new ThemeStyler(getActivity());
		service = new AttendeeService(getActivity());
		editionId = getArguments().getInt("editionId");
		itemId = getArguments().getString("itemId");
		rating = service.getFeedback(editionId, itemId);
	}

	@Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.session_rating_fragment, container, false);
		view.setBackgroundColor(colors.getCardColor());

		final Button feedbackLink = (Button)view.findViewById(R.id.submit_feedback);
		final GradientDrawable feedbackShape = (GradientDrawable)feedbackLink.getBackground();
		feedbackShape.setColor(colors.getSecondaryColor());
		feedbackShape.setStroke(2, colors.getSecondaryColor());
		feedbackLink.setTextColor(colors.getTextOnSecondaryColor());

		ratingBar = (RatingBar)view.findViewById(R.id.rating);
		final LayerDrawable stars = (LayerDrawable)ratingBar.getProgressDrawable();
		// Index 2 of a rating bar's layer list is the progress layer, the filled stars. SRC_ATOP
		// tints those stars in the primary color and keeps their shapes.
		final Drawable top = stars.getDrawable(2);
		top.setColorFilter(colors.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);

		// The stored rating is restored before the change listener is attached, so restoring it
		// does not trigger another save.
		if (rating != null) {
			ratingBar.setRating(rating.getRating().floatValue());
		}
		feedbackLink.setOnClickListener(new FeedbackClickListener(this, inflater));
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		return view;
	}

	final void submitRating(final float rating, final String feedback) {
		// The rating is widened to a double. A null feedback removes the "feedback" key, so the
		// content then holds only the rating.
		final JSONObject content = new JSONObject();
		try {
			content.put("rating", rating);
			content.put("feedback", feedback);
		} catch (final JSONException e) {
			Log.e("SessionActivity", "Error saving rating", e);
			throw new RuntimeException(e);
		}
		final Feedback ratingVo = new Feedback(editionId, itemId, content);
		// The Feedback is saved locally before the task runs; the task is created with only the
		// activity and executed with no arguments.
		service.saveFeedback(editionId, itemId, ratingVo);
		ratingTask = new SaveSessionRatingTask(getActivity());
		ratingTask.execute();
	}

}
