/*
 * Lists the quizzes of the current event edition, which QuizzesLoadCallback sorts and shows, with
 * a coming-soon message when there are none. Each resume refreshes the completed-quiz ids and
 * reloads the list.
 */
package io.aida.carrot.activities.quiz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ItemList;
import io.aida.carrot.services.QuizService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ResultCallback;
import io.aida.carrot.utils.ThemeStyler;

/**
 *
 * <b>Use-cases</b>
 * <li>User views all Quiz's
 *
 */
public class QuizzesActivity extends SectionActivity {

    RecyclerView recyclerView;
    TextView comingSoonView;

    private QuizService quizService;
    QuizzesAdapter adapter;
    /**
     * Created with the activity itself, so one callback instance serves both the stored and the
     * fetched results.
     */
    private ResultCallback<ItemList> loadCallback = new QuizzesLoadCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initLayout(savedInstanceState, R.layout.quizzes);

        quizService = new QuizService(this);
        adapter = new QuizzesAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.quiz_list);
        comingSoonView = (TextView) findViewById(R.id.coming_soon);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackEvent(this, Analytics.QUIZZES_LIST, null, null);

        int eventId = AppPrefs.getEvent(this);
        int editionId = AppPrefs.getEdition(this);

        // Completed ids are set before any list arrives, so the first bind already shows the
        // ticks.
        adapter.setCompletedIds(quizService.getCompletedQuizIds(editionId));

        // The locally stored quizzes are shown at once as a successful result; fetchQuizzes then
        // passes its own result to the same callback, which replaces the list if that result
        // succeeds.
        loadCallback.onResult(true, quizService.getQuizzes(eventId, editionId));
        quizService.fetchQuizzes(eventId, editionId, loadCallback);
    }


    @Override
    protected void onThemeApplied(ThemeStyler theme) {

        theme.applyBackground(recyclerView);
        adapter.refreshTheme();
        comingSoonView.setTextColor(theme.getTextOnBackgroundColor());
    }

    @Override
    public String getScreenName() {
        return getSettingValue(11, TITLE_QUIZ);
    }
}
