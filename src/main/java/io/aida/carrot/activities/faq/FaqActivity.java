/*
 * Shows the questions and answers of one FAQ section, chosen by the "faq_identity" extra that
 * FaqsViewHolder sends. onCreate connects a RecyclerView to a FaqAdapter that holds this
 * activity's faqs list itself. onResume reloads the current edition, refills that same list and
 * calls notifyDataSetChanged so the adapter shows the change.
 */
package io.aida.carrot.activities.faq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Announcement;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.FaqSection;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.DividerItemDecoration;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BaseToolbarActivity {
    private final EditionUpdater dataStore = new EditionUpdater(this);
    /**
     * This list is shared with FaqAdapter and must be changed in place, because assigning a new
     * list here would leave the adapter on the old one.
     */
    private List<Announcement> faqs = new ArrayList<>();
    private FaqAdapter adapter;
    private String faqIdentity;
    private RecyclerView itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.faq_faq);

        itemList = (RecyclerView) findViewById(R.id.faq_items);
        itemList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        itemList.setLayoutManager(linearLayoutManager);
        itemList.addItemDecoration(new DividerItemDecoration(this, true));
        adapter = new FaqAdapter(faqs, this);

        Bundle extras = getIntent().getExtras();
        faqIdentity = extras.getString("faq_identity");

        itemList.setAdapter(adapter);
    }

    @Override
    public String getScreenName() {
        return "FAQs";
    }

    @Override
    protected void onResume() {
        super.onResume();

        int edition = AppPrefs.getEdition(this);
        Edition editionObject = dataStore.loadEdition(edition);
        // If either the edition or the section is not found, the list keeps whatever it showed
        // before.
        if (editionObject != null) {
            FaqSection faqSection = editionObject.findFaq(faqIdentity);
            if (faqSection != null) {
                faqs.clear();
                faqs.addAll(faqSection.getFaqItems());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        theme.applyBackground(itemList);
        // refreshTheme reloads the adapter's own ThemeStyler, which later-created rows read their
        // colours from.
        adapter.refreshTheme();
    }
}
