/*
 * Shows a quiz's intro screen: its title and description, plus either the question count and time
 * limit or, once the quiz is completed, the user's score. The quiz arrives as a JSON string extra
 * and is parsed once in onCreate. The saved attempt is fetched again on every onResume, so coming
 * back from the questions screen shows the current state. The start button's listener is rebuilt
 * each time with that attempt and completed flag, and it opens the questions screen either to play
 * or to review.
 */
package io.aida.carrot.activities.quiz;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Quiz;
import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.model.QuizQuestion;
import io.aida.carrot.model.QuizSubmission;
import io.aida.carrot.services.QuizService;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.ThemeStyler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizActivity extends BaseToolbarActivity {


    private TextView titleView;
    private TextView descriptionView;
    private TextView questionCountView;
    private TextView scoreOrTimeView;
    private Button startButton;

    Quiz quizData;

    private QuizService quizService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initLayout(savedInstanceState, R.layout.quiz);

        Bundle extras = getIntent().getExtras();
        this.quizService = new QuizService(this);
        quizData = new Quiz(JsonUtils.parseJsonObject(extras.getString("quiz_data")));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(FontLoader.loadRobotoBold(this));
        descriptionView = (TextView) findViewById(R.id.description);
        descriptionView.setTypeface(FontLoader.loadRobotoRegular(this));
        questionCountView = (TextView) findViewById(R.id.number_of_questions);
        questionCountView.setTypeface(FontLoader.loadRobotoMedium(this));
        scoreOrTimeView = (TextView) findViewById(R.id.quiz_score_or_time);
        scoreOrTimeView.setTypeface(FontLoader.loadRobotoMedium(this));


        startButton = (Button) findViewById(R.id.start_quiz);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The attempt may be null when the quiz has never been started; a non-null attempt that is
        // not completed counts as in progress.
        QuizSubmission quizAttempt = quizService.getQuiz(quizData.getEditionId(), quizData.getId());

        boolean completed = quizAttempt != null && quizAttempt.isCompleted();

        titleView.setText(quizData.getQuizTitle());
        descriptionView.setText(quizData.getDescription());

        if (completed) {
            showResults(quizAttempt, startButton, scoreOrTimeView);
        } else {
            questionCountView.setText(String.format("Number of questions : %s", quizData.getQuestions().size()));
            scoreOrTimeView.setText(String.format("Time : %s", quizData.getDurationText()));
        }

        // A new listener replaces the old one on each resume, so it always carries the attempt
        // just read.
        startButton.setOnClickListener(new QuizStartClickListener(this, completed, quizAttempt));
    }


    @Override
    protected void onThemeApplied(ThemeStyler theme) {

        titleView.setTextColor(theme.getTextOnBackgroundColor());
        descriptionView.setTextColor(theme.getTextOnBackgroundColor());
        questionCountView.setTextColor(theme.getTextOnBackgroundColor());
        scoreOrTimeView.setTextColor(theme.getTextOnBackgroundColor());
        startButton.setBackgroundColor(theme.getSecondaryColor());
        startButton.setTextColor(theme.getTextOnSecondaryColor());

    }

    /**
     * Reuses the time line for the score and relabels the button as a results view; with 2 of 3
     * questions right the text reads "Your score: 2/3".
     */
    private void showResults(QuizSubmission quizAttempt, Button button, TextView textView) {

        textView.setText(String.format("Your score: %d/%d", countCorrectAnswers(quizAttempt, quizData.getQuestions()), quizData.getQuestions().size()));
        button.setText(R.string.view_results);
    }


    /**
     * Scores by mapping each question id to its correct option id, then counting the submitted
     * answers whose option id matches the entry for their question; with correct options 7 to 21
     * and 8 to 30, and answers (7, 21) and (8, 31), the count is 1.
     */
    private int countCorrectAnswers(QuizSubmission quizAttempt, List<QuizQuestion> questions) {

        // Convert to map of questionId -> correctAnswerId
        Map<Integer, Integer> correctAnswers = new HashMap<>();
        for (QuizQuestion question : questions) {
            correctAnswers.put(question.getId(), question.getCorrectOptionId());
        }


        int correctCount = 0;

        for (QuizAnswer attempt : quizAttempt.getAnswers()) {

            if (correctAnswers.get(attempt.getQuestionId()) == attempt.getOptionId()) {
                correctCount++;
            }
        }

        return correctCount;
    }

    @Override
    public String getScreenName() {
        return "Quiz";
    }
}
