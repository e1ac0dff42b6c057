package io.aida.carrot.activities.faq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.FaqSection;
import io.aida.carrot.model.SectionList;
import io.aida.carrot.utils.ThemeStyler;

/**
 * Shows FaqSection titles. The SectionList belongs to FaqsActivity, which refills it and calls
 * notifyDataSetChanged.
 */
public class FaqsAdapter extends RecyclerView.Adapter {
    private final SectionList categories;
    final ThemeStyler theme;
    private final Context context;
    private final LayoutInflater inflater;

    // Provide a suitable constructor (depends on the kind of dataset)
    public FaqsAdapter(SectionList categories, Context context) {
        inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.context = context;
        theme = new ThemeStyler(context);
    }

    /**
     * Only holders created after this call use the new colours, because colours are applied in
     * FaqsViewHolder's constructor.
     */
    public void refreshTheme() {
        theme.loadTheme();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FaqsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.faq_faqs_item, parent, false);
        return new FaqsViewHolder(this, itemView, context);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FaqsViewHolder) holder, position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The identity is stored on the holder so a tap opens this section.
     */
    public void bindItem(FaqsViewHolder holder, int position) {
        FaqSection faqSection = categories.get(position);
        holder.title.setText(faqSection.getTitle());
        holder.identity = faqSection.getIdentity();
    }
}
