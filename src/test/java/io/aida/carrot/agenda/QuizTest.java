/*
 * Drives the quiz screens against quiz 31 of the served edition: the list and its sign-in gate,
 * the intro screen, taking the quiz on a timer, resuming, timing out and the read-only review.
 * Timed steps move the main looper's clock with idleFor instead of waiting in real time, so each
 * delayed step the screens post runs only once the test advances past it. quizJson hands the
 * screens the first published quiz as the server holds it. review stores an answer and completes
 * the quiz before opening it in review mode.
 */
package io.aida.carrot.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.quiz.QuizActivity;
import io.aida.carrot.activities.quiz.QuizQuestionsActivity;
import io.aida.carrot.activities.quiz.QuizzesActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.services.QuizService;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.ThemeStyler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Quizzes list, intro and score, a timed quiz, and its review. */
public class QuizTest extends AgendaTestBase {

    String quizJson() throws Exception {
        // Reads the first quiz back from the server's data, so the screens get the same JSON the
        // app downloaded.
        return ((JSONArray) server.get(BASE + "/published_quizzes.json")).getJSONObject(0).toString();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return titles;
    }

    static void idleFor(int millis) {
        // Moves the looper's clock forward and runs everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void quizzesAreFetchedNewestFirstMarkedAndNeedSignIn() throws Exception {
        // Starts an attempt at quiz 31 before the list loads, which is what the completed mark
        // shows.
        new QuizService(app).loadQuiz(EDITION, 31);
        QuizzesActivity quizzes = launch(QuizzesActivity.class, null);
        RecyclerView list = (RecyclerView) quizzes.findViewById(R.id.quiz_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Security quiz", "Cloud basics"), titles(list));
        // The attempted quiz carries the completed mark, the other none.
        assertNull(((TextView) list.getChildAt(0).findViewById(R.id.text)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) list.getChildAt(1).findViewById(R.id.text)).getCompoundDrawables()[2]);

        list.getChildAt(1).performClick();
        AlertDialog signIn = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = nextStarted();
        assertEquals(AppHelper.getLoginActivity(app).getName(), login.getComponent().getClassName());
        assertEquals("quizzes", login.getStringExtra("STARTED_FROM"));
    }

    @Test
    public void signedInTapOpensQuizIntroThatStartsTheQuiz() throws Exception {
        signIn("att1", "");
        QuizzesActivity quizzes = launch(QuizzesActivity.class, null);
        RecyclerView list = (RecyclerView) quizzes.findViewById(R.id.quiz_list);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Intent intro = nextStarted();
        assertEquals(QuizActivity.class.getName(), intro.getComponent().getClassName());

        QuizActivity quiz = launch(QuizActivity.class, intro);
        assertEquals("Cloud basics", ((TextView) quiz.findViewById(R.id.title)).getText().toString());
        assertEquals("Two questions on clouds", ((TextView) quiz.findViewById(R.id.description)).getText().toString());
        assertEquals("Number of questions : 2", ((TextView) quiz.findViewById(R.id.number_of_questions)).getText().toString());
        assertEquals("Time : 60 seconds", ((TextView) quiz.findViewById(R.id.quiz_score_or_time)).getText().toString());
        quiz.findViewById(R.id.start_quiz).performClick();
        Intent start = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizQuestionsActivity.class.getName(), start.getComponent().getClassName());
        // The intro marks the new attempt with isQuizStarting set to true.
        assertTrue(start.getBooleanExtra("isQuizStarting", false));
    }

    @Test
    public void takingQuizStoresAnswersAdvancesScoresAndUploads() throws Exception {
        QuizQuestionsActivity questions = launch(QuizQuestionsActivity.class, new Intent(app, QuizQuestionsActivity.class)
                .putExtra("quiz_data", quizJson()).putExtra("isQuizStarting", true));
        ViewPager pager = (ViewPager) questions.findViewById(R.id.quiz_question_pager);
        assertEquals(View.VISIBLE, questions.findViewById(R.id.quiz_timer).getVisibility());
        ListView options = (ListView) pager.findViewById(R.id.options_list);
        // Options appear only after a delay, which 2000 ms covers.
        idleFor(2000);
        assertEquals(View.VISIBLE, options.getVisibility());
        // Choosing option 0 saves answer 3111 for question 311 at once.
        options.performItemClick(null, 0, 0);
        QuizService quizzes = new QuizService(app);
        assertEquals(3111, quizzes.findAnswer(EDITION, 31, 311).getOptionId());

        // A further 1500 ms lets the pager move on to the second question.
        idleFor(1500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Two plus two?", ((TextView) pager.findViewById(R.id.text)).getText().toString());
        idleFor(2000);
        ListView second = (ListView) pager.findViewById(R.id.options_list);
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performItemClick(null, 1, 1);
        // After the last answer the same pause finishes the screen and marks the quiz completed.
        idleFor(1500);
        assertTrue(questions.isFinishing());
        assertTrue(quizzes.getQuiz(EDITION, 31).isCompleted());

        QuizActivity score = launch(QuizActivity.class, new Intent(app, QuizActivity.class).putExtra("quiz_data", quizJson()));
        // 1/2: 3111 is the correct answer to the first question, and the second choice scored
        // nothing.
        assertEquals("Your score: 1/2", ((TextView) score.findViewById(R.id.quiz_score_or_time)).getText().toString());
        assertEquals("View Results", ((TextView) score.findViewById(R.id.start_quiz)).getText().toString());

        // Uploads directly as att1 with token tok; what was sent is then read back from the
        // server.
        new QuizService(app, false).submitQuizAnswers("att1", "tok", EVENT, "dev1");
        JSONObject sent = ((JSONArray) server.get(BASE + "/quizzes/31/attendee_quiz_answers")).getJSONObject(0);
        assertEquals(2, sent.getJSONArray("quiz_answers").length());
    }

    @Test
    public void resumedAttemptOpensAtFirstUnansweredQuestion() throws Exception {
        QuizService quizzes = new QuizService(app);
        // loadQuiz starts an attempt, and its getSubmittedAt time is passed on as the timer's
        // start.
        long startTime = quizzes.loadQuiz(EDITION, 31).getSubmittedAt().getTime();
        quizzes.saveAnswer(EDITION, 31, new QuizAnswer(311, 3111));
        // startIndex 1 opens the second question, since the first one is already answered.
        QuizQuestionsActivity questions = launch(QuizQuestionsActivity.class, new Intent(app, QuizQuestionsActivity.class)
                .putExtra("quiz_data", quizJson()).putExtra("startIndex", 1).putExtra("startTime", startTime));
        ViewPager pager = (ViewPager) questions.findViewById(R.id.quiz_question_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Two plus two?", ((TextView) pager.findViewById(R.id.text)).getText().toString());
        idleFor(2000);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.options_list).getVisibility());
    }

    @Test
    public void runningOutOfTimeCompletesTheQuiz() throws Exception {
        new QuizService(app).loadQuiz(EDITION, 31);
        // Started 45 s ago with a 60 s limit: 15 s are left.
        long startTime = System.currentTimeMillis() - 45_000;
        ActivityController<QuizQuestionsActivity> screen = Robolectric.buildActivity(QuizQuestionsActivity.class,
                new Intent(app, QuizQuestionsActivity.class).putExtra("quiz_data", quizJson()).putExtra("startTime", startTime)).setup();
        QuizQuestionsActivity questions = screen.get();
        // Five of the 15 seconds pass and 10 remain, so the screen is still open.
        idleFor(5_000);
        assertFalse(questions.isFinishing());
        // Leaving the screen does not stop the clock: the limit still ends the quiz after a return.
        screen.pause();
        screen.resume();
        // 16 s is past the 10 s that remain, so the limit ends the quiz even though the screen was
        // paused in between.
        idleFor(16_000);
        assertTrue(questions.isFinishing());
        assertTrue(new QuizService(app).getQuiz(EDITION, 31).isCompleted());
    }

    @Test
    public void reviewShowsCorrectOptionAndWrongChoiceReadOnly() throws Exception {
        QuizQuestionsActivity review = review(3112);
        // Review mode hides the timer.
        assertEquals(View.GONE, review.findViewById(R.id.quiz_timer).getVisibility());
        ListView options = (ListView) review.findViewById(R.id.options_list);
        assertEquals(View.VISIBLE, options.getVisibility());
        // Option 0 is the correct one and shows green; option 1, the chosen 3112, shows red.
        assertEquals(app.getResources().getColor(R.color.quiz_green), color(options, 0));
        assertEquals(app.getResources().getColor(R.color.quiz_red), color(options, 1));
        // Options are disabled, so the answer cannot be changed.
        assertFalse(options.getAdapter().isEnabled(0));
    }

    @Test
    public void reusedOptionRowDropsTheCorrectOptionsGreen() throws Exception {
        ListView options = (ListView) review(3111).findViewById(R.id.options_list);
        // The green "Cumulus" row is reused for "Granite", neither correct nor chosen.
        View reused = options.getAdapter().getView(1, options.getAdapter().getView(0, null, options), options);
        // The theme's card colour means the green left over from the reused row was reset.
        assertEquals(new ThemeStyler(app).getCardColor(), ((ColorDrawable) reused.findViewById(R.id.text).getBackground()).getColor());
    }

    @Test
    public void anAnswerSoundReleasesTheOneStillPlayingAndSkipsAMissingFile() {
        // Registers media info for the raw sound so that a player for it can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.sound_correctanswer), new ShadowMediaPlayer.MediaInfo());
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player the service creates, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent sound = new Intent(app, BackgroundSoundService.class).putExtra("soundId", R.raw.sound_correctanswer);
        ServiceController<BackgroundSoundService> service = Robolectric.buildService(BackgroundSoundService.class, sound).create().startCommand(0, 1);
        // The second start asks for a file that does not exist. The first player ends up released
        // (END) and the last one created is playing, so the missing file did not stop the sound.
        service.withIntent(new Intent(sound).putExtra("soundFileName", "missing.mp3")).startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(players.size() - 1)).getState());
    }

    /** The completed quiz 31 reviewed, with option chosen as the answer to question 311. */
    QuizQuestionsActivity review(int option) throws Exception {
        QuizService quizzes = new QuizService(app);
        quizzes.loadQuiz(EDITION, 31);
        quizzes.saveAnswer(EDITION, 31, new QuizAnswer(311, option));
        // The stored answer and completion let the screen grade the choice; isQuizCompleted below
        // opens it read-only.
        quizzes.completeQuiz(31);
        return launch(QuizQuestionsActivity.class, new Intent(app, QuizQuestionsActivity.class)
                .putExtra("quiz_data", quizJson()).putExtra("isQuizCompleted", true));
    }

    static int color(ListView options, int position) {
        // A fresh row with no convertView, so its colour comes from binding alone.
        View row = options.getAdapter().getView(position, null, options);
        return ((ColorDrawable) row.findViewById(R.id.text).getBackground()).getColor();
    }
}
