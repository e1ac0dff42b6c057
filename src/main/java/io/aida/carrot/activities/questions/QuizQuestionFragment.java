package io.aida.carrot.activities.questions;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.quiz.QuizOptionsAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.model.QuizQuestion;
import io.aida.carrot.services.QuizService;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

/**
 * Fragment used to display a quiz question.
 */
public class QuizQuestionFragment extends QuestionPageBase {
    private ThemeStyler helper;
    int questionIndex;
    QuizService quizService;
    /**
     * Replaced in onCreateView. The click listener posts the advance to whichever handler is
     * current.
     */
    Handler handler = new Handler();
    /**
     * Set by the option click listener and cancelled in onPause.
     */
    Runnable advanceRunnable;
    private TextView questionText;
    private AudioManager audioManager;

    ListView optionsList;

    /**
     * Called to create the fragment's view.
     * @param inflater LayoutInflater object that can be used to inflate
     *                 any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add the view itself,
     *                  but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return The created View instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All of these come from the fragment arguments. "question" must hold a QuizQuestion or
        // the lines below throw.
        int editionId = this.getArguments().getInt("editionId");
        int numOfQuizQuestions = this.getArguments().getInt("numOfQuizQuestions");
        this.questionIndex = this.getArguments().getInt("questionIndex");
        int quizId = this.getArguments().getInt("quizId");
        boolean isQuizCompleted = this.getArguments().getBoolean("isQuizCompleted");
        QuizQuestion question = (QuizQuestion) this.getArguments().getSerializable("question");
        helper = new ThemeStyler(getActivity());
        quizService = new QuizService(getActivity());
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        View view = inflater.inflate(R.layout.quiz_question, container, false);
        this.questionText = (TextView) view.findViewById(R.id.text);
        this.questionText.setTypeface(FontLoader.loadRobotoBold(this.getActivity()));
        this.questionText.setText(question.getText());
        // The saved answer for this question is given to the adapter, so a returning user sees
        // their earlier choice.
        QuizAnswer selectedAnswer = quizService.findAnswer(editionId, quizId, question.getId());
        this.optionsList = (ListView)view.findViewById(R.id.options_list);
        QuizOptionsAdapter optionsAdapter = new QuizOptionsAdapter(getActivity(), R.layout.quiz_option,
                question.getOptions(), selectedAnswer, isQuizCompleted);
        this.optionsList.setAdapter(optionsAdapter);

        // From here on, the click listener and onPause share this handler.
        handler = new Handler();

        this.optionsList.setOnItemClickListener(new QuizOptionClickListener(this, question, editionId, quizId, optionsAdapter, numOfQuizQuestions));
        return view;
    }

    /**
     * Initialised at construction, before onCreateView, so refresh and onPause can use it.
     */
    private Runnable showOptionsRunnable = new ShowOptionsRunnable(this);

    /**
     * Called when the Fragment becomes active.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the first question refreshes on resume.
        if (this.questionIndex == 0) {
            refresh();
        }
    }

    /**
     * Called when the Fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacks(showOptionsRunnable);
        // Drops a pending advance so the pager does not move after the fragment is paused.
        this.handler.removeCallbacks(advanceRunnable);
    }

    /**
     * A null listener means no focus-change callbacks. Returns true only when focus on the
     * notification stream is granted.
     */
    final boolean requestFocus() {
        return audioManager.requestAudioFocus(null, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Refresh the Fragment and its styled items.
     */
    @Override
    public void refresh()
    {
        this.questionText.setTextColor(helper.getTextOnBackgroundColor());

        // A completed quiz shows its options at once. Otherwise showOptionsRunnable reveals them
        // 2000 ms after refresh.
        if ( this.getArguments().getBoolean("isQuizCompleted")){
            this.optionsList.setVisibility(ListView.VISIBLE);
        }
        else {
            Handler  handler = new Handler();
            handler.postDelayed(showOptionsRunnable, 2000);
        }
    }

    /**
     * Captures the index and question count at click time, for use when the advance fires.
     */
    final Runnable createAdvanceRunnable(int currentIndex, int numOfQuizQuestions, int quizId) {
        return new AdvanceQuestionRunnable(this, numOfQuizQuestions, currentIndex, quizId);
    }
}
