/*
 * Shows the questions asked about one session and lets a signed-in user add one. onCreate finds
 * the session and its stored questions from the edition and item ids in the arguments.
 * onCreateView draws them as cards and wires the submit button. onResume starts
 * GetTopicsForSessionTask with this fragment, and setQuestions redraws the list only when the new
 * data differs. The inflater and progressBar fields are package-visible for the ask dialogs, so
 * onCreateView must run before those dialogs are used.
 */
package io.aida.carrot.activities.agenda;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.model.ScheduleEntry;
import io.aida.carrot.model.ScheduleItemList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.TopicService;
import io.aida.carrot.tasks.AddQuestionTask;
import io.aida.carrot.tasks.GetTopicsForSessionTask;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.util.Arrays;
import java.util.List;

public class QuestionsFragment extends Fragment {

	LayoutInflater inflater;
	View progressBar;
	/**
	 * Replaced by AskSubmitClickListener each time a question is submitted.
	 */
	AddQuestionTask postTask;
	private GetTopicsForSessionTask loadTask;
	private ScheduleItemList questions;
	private String itemId;
	private LinearLayout topicsLayout;
	private ThemeStyler palette;
	private ScheduleItem session;
	private Button submitButton;
	/**
	 * Three accent color resources, chosen by each question's position for its mark background.
	 */
	private List<Integer> complimentColors;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int editionId = getArguments().getInt("editionId");
		itemId = getArguments().getString("itemId");
		final EditionUpdater editionService = new EditionUpdater(getActivity());
		final TopicService questionsService = new TopicService(getActivity());
		// The findItem result is dereferenced immediately, so itemId must name an item of that
		// edition.
		session = editionService.loadEdition(editionId).findItem(itemId);
		questions = questionsService.readTopics(editionId, session.getIdentity());
		complimentColors = Arrays.asList(R.color.custom_compliment_1, R.color.custom_compliment_2, R.color.custom_compliment_3);
	}

	@Override
	public void onResume() {
		super.onResume();
        // Reloading on every resume also refreshes the list when the user comes back to this
        // screen.
        loadQuestions();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		palette = new ThemeStyler(getActivity());
		this.inflater = inflater;
		final View view = inflater.inflate(R.layout.session_topics_fragment, container, false);
		topicsLayout = (LinearLayout)view.findViewById(R.id.topics);
		progressBar = view.findViewById(R.id.topics_progress_bar);
		submitButton = (Button)view.findViewById(R.id.submit_question);
        // Stored questions are drawn at once, without waiting for the load task started in
        // onResume.
        renderTopics(topicsLayout);
		bindSubmit(session);
        submitButton.setBackgroundColor(palette.getSecondaryColor());
        submitButton.setTextColor(palette.getTextOnSecondaryColor());
		return view;
	}

	private void renderTopics(final LinearLayout topicsLayout) {
		topicsLayout.removeAllViews();
		// Walks the list backwards, so the last question appears at the top. The color index is
		// the list position: with 5 questions the top card has i = 4 and gets 4 % 3 = 1, the
		// second compliment color.
		for (int i = questions.size() - 1; i >= 0; i--) {
			final ScheduleEntry question = questions.get(i);
			final View questionCard = inflater.inflate(R.layout.session_topic, topicsLayout, false);
			((GradientDrawable)questionCard.findViewById(R.id.card_container).getBackground()).setColor(palette
					.getCardColor());
			final TextView posterView = (TextView)questionCard.findViewById(R.id.poster);
			posterView.setTypeface(FontLoader.loadRobotoLight(getActivity()));
			posterView.setText(question.getAttendeeName());
			posterView.setTextColor(palette.getTextOnCardColor());
			final TextView questionView = (TextView)questionCard.findViewById(R.id.title);
			questionView.setTypeface(FontLoader.loadRobotoLight(getActivity()));
			questionView.setText(question.getTitle());
			questionView.setTextColor(palette.getTextOnCardColor());
			final TextView timeView = (TextView)questionCard.findViewById(R.id.question_time);
			timeView.setTypeface(FontLoader.loadRobotoLight(getActivity()));
			timeView.setText(question.getFormattedTime());
			timeView.setTextColor(palette.getTextOnCardColor());
			final LinearLayout markLayout = (LinearLayout)questionCard.findViewById(R.id.question_mark_background);
			markLayout.setBackgroundResource(complimentColors.get(i % 3));
			// Inflating with topicsLayout as parent, without attaching, gives LinearLayout params,
			// which makes this cast hold; each card gets an 8dp top margin.
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)questionCard.getLayoutParams();
			params.setMargins(0, dpToPx(8), 0, 0);
			topicsLayout.addView(questionCard);
		}
	}

	private void loadQuestions() {
		// A load still in progress is cancelled before a new one starts, so only the latest task
		// is tracked.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new GetTopicsForSessionTask(getActivity(), this);
		progressBar.setVisibility(View.VISIBLE);
		loadTask.execute(itemId);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	public void setQuestions(final ScheduleItemList questions) {
		// ScheduleItemList.equals decides whether anything changed; equal data skips both the
		// redraw and the toast.
		if (!this.questions.equals(questions)) {
			this.questions = questions;
			renderTopics(topicsLayout);
			Toast.makeText(getActivity(), "Questions Updated", Toast.LENGTH_SHORT).show();
		}
	}

	private void bindSubmit(final ScheduleItem session) {
		submitButton.setOnClickListener(new AskQuestionClickListener(this, session));
	}

	/**
	 * Called when no identity is stored; Sign In opens the login screen and Cancel just closes the
	 * prompt.
	 */
	final void showSignInDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("Sign in to ask questions during the session.").setTitle(
				"Sign In");

		builder.setPositiveButton("Sign In", new SignInClickListener(this));
		builder.setNegativeButton("Cancel", new SignInCancelListener(this));

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Public entry point for reloading the questions from outside.
	 */
	public void refresh() {
		loadQuestions();
	}

	/**
	 * Converts density-independent pixels to whole pixels, truncating; for example 8dp at a
	 * density of 2.0 gives 16.
	 */
	private int dpToPx(final float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

}
