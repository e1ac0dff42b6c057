/*
 * Runs the question screen of a quiz: a pager with one page per question plus, while the quiz is
 * not completed, a countdown measured from the attempt's start time. When isQuizStarting is set,
 * the start time and completed flag come from the attempt loaded through QuizService; otherwise
 * they come from intent extras. The timer is cancelled in onPause and recreated in onResume. When
 * it runs out, it completes the quiz and closes this screen.
 */
package io.aida.carrot.activities.quiz;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Quiz;
import io.aida.carrot.model.QuizSubmission;
import io.aida.carrot.services.QuizService;
import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.views.CustomViewPager;

import java.util.Date;

public class QuizQuestionsActivity extends BaseToolbarActivity  {

    TextView timerView;
    Quiz quizData;
    private View contentView;
    QuestionsPagerAdapter pagerAdapter;
    private CountDownTimer timer;
    private long startTime;
    QuizService quizService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_questions);

        boolean completed;

        Bundle extras = getIntent().getExtras();
        this.quizService = new QuizService(this);

        quizData = new Quiz(JsonUtils.parseJsonObject(extras.getString("quiz_data")));

        if (getIntent().getBooleanExtra("isQuizStarting", false)) {

            QuizSubmission quizSavedAttempt = quizService.loadQuiz(quizData.getEditionId(), quizData.getId());
            startTime = quizSavedAttempt.getSubmittedAt().getTime();
            completed = quizSavedAttempt.isCompleted();

        } else {
            completed = getIntent().getBooleanExtra("isQuizCompleted", false);
            // The start button's listener sends startTime whenever it does not set isQuizStarting.
            startTime = getIntent().getLongExtra("startTime", 0);
        }

        timerView = (TextView) findViewById(R.id.quiz_timer);

        // A completed quiz is opened for review, so no timer is started and the timer views are
        // not made visible here.
        if (!completed) {
            startTimer(startTime);
            timerView.setVisibility(View.VISIBLE);
            findViewById(R.id.quiz_timer_img).setVisibility(View.VISIBLE);
        }

        pagerAdapter = new QuestionsPagerAdapter(this, getSupportFragmentManager(), quizData, completed);
        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.quiz_question_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanScroll(completed);
        viewPager.setOnPageChangeListener(new QuestionPageChangeListener(this));
        viewPager.setCurrentItem(getIntent().getIntExtra("startIndex", 0));

        contentView = findViewById(android.R.id.content);
    }


    /**
     * Subtracts the time already spent from the limit: with a 60 s limit and a start 45000 ms ago,
     * the timer gets 15000 ms and ticks every 500 ms; a non-positive remainder makes
     * CountDownTimer finish at once.
     */
    private void startTimer(long startTimeLong) {

        long elapsed = new Date().getTime() - startTimeLong;
        long timerDuration = quizData.getTimeLimit() * 1000 - elapsed;

        timer = new QuizCountDownTimer(this, timerDuration, 500);
        timer.start();
    }

    /**
     * The countdown cancelled in onPause goes on from the attempt's start time, so the limit still
     * holds after the screen was left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (timer != null) {
            timer.cancel();
            startTimer(startTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops ticks while the screen is hidden; onResume builds a fresh timer from startTime.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {

        theme.applyBackground(contentView);
        timerView.setTextColor(theme.getTextOnPrimaryColor());

    }

    @Override
    public String getScreenName() {
        return "Quiz";
    }
}
