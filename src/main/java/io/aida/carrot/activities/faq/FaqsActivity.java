/*
 * Lists the FAQ sections of the current edition; tapping a section opens FaqActivity through
 * FaqsViewHolder. The categories list is shared with FaqsAdapter. onResume refills it in place
 * from the stored edition and notifies the adapter, so coming back to the screen reloads the
 * sections.
 */
package io.aida.carrot.activities.faq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.SectionList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.DividerItemDecoration;
import io.aida.carrot.utils.ThemeStyler;

public class FaqsActivity extends SectionActivity {
    private final EditionUpdater dataStore = new EditionUpdater(this);
    private SectionList categories = new SectionList();
    private FaqsAdapter adapter;
    private RecyclerView categoryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.faq_faqs);

        categoryView = (RecyclerView) findViewById(R.id.faqs);
        categoryView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        categoryView.setLayoutManager(linearLayoutManager);
        categoryView.addItemDecoration(new DividerItemDecoration(this, true));
        adapter = new FaqsAdapter(categories, this);

        categoryView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A view of the FAQ list is logged on every resume, including returns from a section.
        Analytics.trackEvent(this, Analytics.FAQS_LIST, null, null);
        int edition = AppPrefs.getEdition(this);
        Edition editionObject = dataStore.loadEdition(edition);
        // If the edition is missing, the previous sections stay on screen.
        if (editionObject != null) {
            categories.clear();
            categories.addAll(editionObject.getFaqs());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        theme.applyBackground(categoryView);
        adapter.refreshTheme();
    }

    @Override
    protected String getScreenName() {
        // The screen name comes from the inherited getSettingValue lookup, unlike FaqActivity's
        // fixed "FAQs".
        return getSettingValue(14, TITLE_FAQS);
    }
}
