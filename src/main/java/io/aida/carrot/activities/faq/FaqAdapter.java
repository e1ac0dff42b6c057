package io.aida.carrot.activities.faq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Announcement;
import io.aida.carrot.utils.ThemeStyler;

import java.util.List;

/**
 * Shows Announcement items as title and description cards. The list belongs to FaqActivity, which
 * refills it and calls notifyDataSetChanged.
 */
public class FaqAdapter extends RecyclerView.Adapter {
    private final List<Announcement> faqs;
    final ThemeStyler theme;
    private final Context context;
    private final LayoutInflater inflater;

    // Provide a suitable constructor (depends on the kind of dataset)
    public FaqAdapter(List<Announcement> faqs, Context context) {
        inflater = LayoutInflater.from(context);
        this.faqs = faqs;
        this.context = context;
        theme = new ThemeStyler(context);
    }

    /**
     * Only holders created after this call use the new colours, because colours are applied in
     * FaqViewHolder's constructor.
     */
    public void refreshTheme() {
        theme.loadTheme();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.faq_faq_item, parent, false);
        return new FaqViewHolder(this, itemView, context);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FaqViewHolder) holder, position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return faqs.size();
    }

    /**
     * Sets text only. Fonts and colours were fixed when the holder was created.
     */
    public void bindItem(FaqViewHolder holder, int position) {
        Announcement faq = faqs.get(position);
        holder.title.setText(faq.getTitle());
        holder.description.setText(faq.getDescription());
        holder.answerText = faq.getDescription();
    }
}
